package backend;

/** Stand-in commands: filled in per job. */
public class History {
    private final State state;

    History(State state) {
        this.state = state;
    }
}
