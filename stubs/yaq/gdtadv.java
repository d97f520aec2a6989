// Stand-in for the protector's hidden-code runtime (outside code): the method bodies it runs stay hidden, so each call answers the neutral value (nothing, null, 0, false).
package yaq;

public class gdtadv {
    public static Object getobjresult(int id, int mode, Object... args) {
        return null;
    }

    public static void getVresult(int id, int mode, Object... args) {
    }

    public static int getIresult(int id, int mode, Object... args) {
        return 0;
    }

    public static boolean getZresult(int id, int mode, Object... args) {
        return false;
    }
}
