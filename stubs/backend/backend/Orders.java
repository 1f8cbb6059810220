package backend;

/** Stand-in commands: filled in per job. */
public class Orders {
    private final State state;

    Orders(State state) {
        this.state = state;
    }
}
