/*
 * Checks that LogUtils throws before it has a logger, and that debug lines reach the handler only
 * after setDebug(true), carrying the name given to init.
 */
package cn.brilavo.core.util;

import cn.brilavo.core.TestLogs;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LogUtilsTest {

    @Test
    void refusesCallsBeforeInitAndDebugsOnlyWhileOn() {
        assertThrows(IllegalArgumentException.class, () -> LogUtils.error("x", null));
        List<String> logs = TestLogs.init();
        LogUtils.debug("hidden");
        LogUtils.setDebug(true);
        LogUtils.debug("shown");
        // Only shown was logged, because hidden was sent while debug was still off from TestLogs.
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).contains("[Test][DEBUG][START]") && logs.get(0).contains("shown"));
    }

}
