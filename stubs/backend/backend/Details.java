package backend;

/** Stand-in commands: filled in per job. */
public class Details {
    private final State state;

    Details(State state) {
        this.state = state;
    }
}
