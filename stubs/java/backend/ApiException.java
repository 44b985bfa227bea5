// Part of the stand-in for the app's backend server: a refused call.
package backend;

public class ApiException extends RuntimeException {
    /** The key is unknown or ended (the app then asks for a new login) */
    public static final String DENIED = "401";
    public static final String BAD_REQUEST = "400";

    public final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }
}
