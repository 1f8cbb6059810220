package backend;

/** Stand-in commands: filled in per job. */
public class Messages {
    private final State state;

    Messages(State state) {
        this.state = state;
    }
}
