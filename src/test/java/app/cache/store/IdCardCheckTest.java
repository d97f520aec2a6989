package app.cache.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

// The ID-number check that the real-name and bind screens call (hidden answers are placeholders).
public class IdCardCheckTest {
    @Test
    public void lengthAndFormatRules() {
        assertEquals("HEX_26", CDKeyDialog.validateIdCard("1234567"));
        assertEquals("HEX_26", CDKeyDialog.validateIdCard("1234567890123456"));
        // 15 and 18 digits pass the length rule and reach the format rule
        assertEquals("B64_129", CDKeyDialog.validateIdCard("110101199003071"));
        assertEquals("B64_129", CDKeyDialog.validateIdCard("11010119900307123X"));
    }

    @Test
    public void noNumberIsNotValid() {
        // B64_4 is the answer for a valid number (SdkBridge.identityCardVerification compares it)
        assertNotEquals("B64_4", CDKeyDialog.validateIdCard(null));
    }
}
