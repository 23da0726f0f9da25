/*
 * Tests Plugins.construct, which turns candidate declarations into typed plugins. Each candidate's
 * factory records mod/class in built when it is called, and throws the instance if that is a
 * RuntimeException or an Error. The tests can therefore see which candidates were built, in what
 * order, and which were left out.
 */
package com.telrario.common.platform;

import static org.junit.jupiter.api.Assertions.*;

import com.telrario.common.platform.PluginSource.Candidate;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PluginsTest {

    final List<String> built = new ArrayList<>();

    Candidate candidate(String mod, String cls, Object instance) {
        return new Candidate(mod, cls, () -> {
            built.add(mod + "/" + cls);
            if (instance instanceof RuntimeException e) throw e;
            if (instance instanceof Error e) throw e;
            return instance;
        });
    }

    @Test
    void eachClassIsBuiltOnceAndTheFirstDeclarationKeepsItsMod() {
        List<Plugin<Runnable>> out = Plugins.construct("addons", Runnable.class, List.of(
                candidate("scanner", "a.A", (Runnable) () -> {}),
                candidate("other", "b.B", (Runnable) () -> {}),
                candidate("catalog", "a.A", (Runnable) () -> {})));
        // The catalog declaration of a.A is never built, and the plugin keeps scanner, the mod
        // that declared it first.
        assertEquals(List.of("scanner", "other"), out.stream().map(Plugin::modId).toList());
        assertEquals(List.of("scanner/a.A", "other/b.B"), built);
    }

    @Test
    void wrongTypesAndFailuresAreSkippedAndTheRestStillLoad() {
        List<Plugin<Runnable>> out = Plugins.construct("addons", Runnable.class, List.of(
                candidate("m1", "x.NotRunnable", "a string"),
                candidate("m2", "x.Throws", new IllegalStateException("boom")),
                candidate("m3", "x.Unlinked", new NoClassDefFoundError("gone")),
                candidate("m4", "x.Good", (Runnable) () -> {})));
        // A wrong type, a thrown exception and a linkage Error each drop only their own candidate,
        // though all four were built.
        assertEquals(1, out.size());
        assertEquals("m4", out.getFirst().modId());
        assertEquals(4, built.size());
    }

    @Test
    void aFailedCandidateStillClaimsItsClassName() {
        List<Plugin<Runnable>> out = Plugins.construct("addons", Runnable.class, List.of(
                candidate("m1", "x.A", new IllegalStateException("boom")),
                candidate("m2", "x.A", (Runnable) () -> {})));
        // The failed first x.A still takes the name, so the second declaration is never built.
        assertTrue(out.isEmpty());
        assertEquals(List.of("m1/x.A"), built);
    }
}
