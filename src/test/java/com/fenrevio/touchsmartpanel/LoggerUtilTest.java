/*
 * Checks that LoggerUtil.logError writes an error to logcat under the class's canonical name, with
 * the message and exception as given. It also checks that the error reaches Mint.logException,
 * which writes under tag Mint here.
 */
package com.fenrevio.touchsmartpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.fenrevio.touchsmartpanel.tasks.TaskSincInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LoggerUtilTest {

    @Test
    public void errorGoesToLogcatAndToTheCrashReport() {
        IOException erro = new IOException("falha");
        LoggerUtil.logError(TaskSincInfo.class, "ao buscar o painel", erro);

        ShadowLog.LogItem logcat = ShadowLog.getLogsForTag(TaskSincInfo.class.getCanonicalName()).get(0);
        assertEquals(Log.ERROR, logcat.type);
        assertEquals("ao buscar o painel", logcat.msg);
        assertSame(erro, logcat.throwable);
        // The Mint entry holds a new exception whose cause is the original, so the original is
        // wrapped before it is handed to Mint.
        assertTrue(ShadowLog.getLogsForTag("Mint").stream().anyMatch(item -> item.throwable.getCause() == erro));
    }
}
