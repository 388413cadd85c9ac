/*
 * A process-wide flag that starts false; setReady sets it to true and no method clears it.
 */
package ads;

public class InitFlag {

    private static volatile InitFlag instance = new InitFlag();

    private static boolean ready = false;

    private InitFlag() {
    }

    public static InitFlag getInstance() {
        return instance;
    }

    public void setReady() {
        ready = true;
    }

    public boolean getReady() {
        return ready;
    }
}
