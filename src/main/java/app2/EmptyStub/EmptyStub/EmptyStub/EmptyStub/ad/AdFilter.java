package app2.EmptyStub.EmptyStub.EmptyStub.EmptyStub.ad;

// A size token (its leading digits) as a number; 0 when it has none.
public final class AdFilter {
    public static int parseSize(String token) {
        int size = 0;
        for (int i = 0; token != null && i < token.length() && Character.isDigit(token.charAt(i)); i++) {
            size = size * 10 + (token.charAt(i) - '0');
        }
        return size;
    }
}
