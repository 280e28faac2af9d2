package dev.bratavio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The mod's own game tests, through the stand-in's runner, as /gametest runs them. */
class HearthGameTestsTest {

    @Test
    void allFortyGameTestsPass() {
        List<String> out = new Console().type("/gametest");
        assertEquals("40 passed, 0 failed", out.get(out.size() - 1), "failed game tests: " + out);
    }
}
