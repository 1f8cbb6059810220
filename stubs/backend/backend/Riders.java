package backend;

/** Stand-in commands: filled in per job. */
public class Riders {
    private final State state;

    Riders(State state) {
        this.state = state;
    }
}
