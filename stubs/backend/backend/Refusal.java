package backend;

/** A command's answer with a resultcode other than "0" and its resultdesc. */
public class Refusal extends RuntimeException {
    public final String code;

    public Refusal(String code, String desc) {
        super(desc);
        this.code = code;
    }
}
