/*
 * Checks JHEncrypt's paired seal and read methods: each read undoes its own seal, nothing stored
 * reads back as an empty string, and the wrong host, the wrong pairing or damaged text is refused.
 * The D pair takes a host as well as a key. Refusals differ by method: the GInfo and DInfo reads
 * throw GeneralSecurityException, while decryptInfo returns an empty string.
 */
package com.brilerix.fxcenter.framework.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.brilerix.fxcenter.pack.DecryptUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.GeneralSecurityException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JHEncryptTest {
    // the key UserStore and JHResponseParser pass, as the program reads it
    private static final String HIDDEN = DecryptUtil.decode(new byte[]{}, new byte[]{});
    /**
     * Non-ASCII characters and JSON quotes check that each round trip keeps the text exactly.
     */
    private static final String INFO = "{\"name\":\"玩家 1\",\"sign\":\"0a1b\"}";

    @Test
    public void eachPairReadsBackWhatItSealed() throws Exception {
        assertEquals(INFO, JHEncrypt.decryptGInfo(HIDDEN, JHEncrypt.encryptGInfo(HIDDEN, INFO)));
        assertEquals(INFO, JHEncrypt.decryptDInfo("127.0.0.1", HIDDEN, JHEncrypt.encryptDInfo("127.0.0.1", HIDDEN, INFO)));
        assertEquals(INFO, JHEncrypt.decryptInfo(JHEncrypt.encryptInfo(INFO)));
        // UserStore's SD-card copy is sealed twice and read twice
        String twice = JHEncrypt.encryptInfo(HIDDEN, JHEncrypt.encryptInfo(HIDDEN, INFO));
        assertEquals(INFO, JHEncrypt.decryptInfo(HIDDEN, JHEncrypt.decryptInfo(HIDDEN, twice)));
        assertNotEquals(INFO, JHEncrypt.encryptInfo(INFO));
        // Sealing the same text twice gives different output, so sealed strings can't be compared
        // to tell whether their plain texts match.
        assertNotEquals(JHEncrypt.encryptInfo(INFO), JHEncrypt.encryptInfo(INFO));
    }

    @Test
    public void nothingStoredReadsAsEmpty() {
        assertEquals("", JHEncrypt.decryptInfo(HIDDEN, null));
        assertEquals("", JHEncrypt.decryptInfo(""));
        assertEquals("", JHEncrypt.decryptInfo(JHEncrypt.encryptInfo(null)));
        assertEquals("", JHEncrypt.decryptInfo(HIDDEN, JHEncrypt.encryptInfo(HIDDEN, "")));
    }

    @Test
    public void otherKeysAndDamagedDataAreRefused() throws Exception {
        // An answer sealed for one host is refused with an exception, not garbled text, when read
        // under a different host or through the GInfo read.
        String answer = JHEncrypt.encryptDInfo("127.0.0.1", HIDDEN, INFO);
        try {
            JHEncrypt.decryptDInfo("localhost", HIDDEN, answer);
            fail("read under another host");
        } catch (GeneralSecurityException expected) {
        }
        try {
            JHEncrypt.decryptGInfo(HIDDEN, answer);
            fail("an answer read as a request");
        } catch (GeneralSecurityException expected) {
        }
        assertEquals("", JHEncrypt.decryptInfo("other", JHEncrypt.encryptInfo(HIDDEN, INFO)));
        assertEquals("", JHEncrypt.decryptInfo(INFO));
    }
}
