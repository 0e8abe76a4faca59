/*
 * Checks the eating cooldown: switched on by editing the config, it blocks a second head, skips
 * players with goldenheads.bypass, announces its end, outlives a restart through cooldowns.json
 * and is reported by the golden-heads placeholders.
 */
package club.telrotia.gheads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class CooldownTest extends HostTest {

    /**
     * Config edits count only after a reload, so the helper sets the cooldown and then reloads.
     */
    private void cooldownOf(int seconds) throws Exception {
        set("golden-head.on-consume.cooldown.enabled", true);
        set("golden-head.on-consume.cooldown.time.amount", seconds);
        run("goldenheads reload");
    }

    @Test
    void cooldownStartsBlocksAndEndsButNotForBypass() throws Exception {
        cooldownOf(2);
        run("join Steve", "join Bob", "perm Bob goldenheads.bypass", "goldenheads give Steve 5", "goldenheads give Bob 5");
        // A two second cooldown prints as 00:01 right after eating.
        assertEquals("[Steve] §cNext golden head in 00:01.\n[Steve] §6You ate a golden head.\n", run("eat Steve"));
        assertEquals("[Steve] §cWait 00:01 before the next golden head.\n", run("eat Steve"));
        // The refused eat keeps the head: five given, one eaten, four left.
        assertTrue(run("show Steve").contains("GOLDEN_APPLE x4 "));
        assertEquals("[Bob] §6You ate a golden head.\n[Bob] §6You ate a golden head.\n", run("eat Bob", "eat Bob"));

        // The end message comes once the cooldown runs out, so this polls for up to ten seconds.
        assertTrue(waitFor("[Steve] §aYou can eat a golden head again.\n"));
        assertTrue(run("eat Steve").endsWith("[Steve] §6You ate a golden head.\n"));
    }

    @Test
    void cooldownOutlivesARestart() throws Exception {
        set("golden-head.on-consume.cooldown.enabled", true);
        // The restart, not a reload, makes the enabled cooldown take effect.
        stop();
        // Starting over an empty cooldowns.json must still let the plugin run and save the
        // cooldown.
        Files.write(new File(root, "plugins/GoldenHeads/cooldowns.json").toPath(), new byte[0]);
        start();
        run("join Steve", "goldenheads give Steve 2", "eat Steve");
        stop();
        String saved = new String(Files.readAllBytes(new File(root, "plugins/GoldenHeads/cooldowns.json").toPath()), "UTF-8");
        assertTrue(saved.contains(Bukkit.getPlayer("Steve").getUniqueId().toString()));

        start();
        run("join Steve", "goldenheads give Steve 1");
        assertEquals("true\n", run("papi Steve %golden-heads_is_on_cooldown%"));
        assertTrue(run("eat Steve").startsWith("[Steve] §cWait 00:"));
    }

    @Test
    void placeholdersTellTheCooldown() throws Exception {
        run("join Steve", "goldenheads give Steve 2");
        assertEquals("false No Cooldown\n", run("papi Steve %golden-heads_is_on_cooldown% %golden-heads_cooldown_time%"));
        cooldownOf(30);
        run("eat Steve");
        // A 30 second cooldown shows 00:29 right after eating.
        assertEquals("true 00:29\n", run("papi Steve %golden-heads_is_on_cooldown% %golden-heads_cooldown_time%"));

        cooldownOf(7200);
        run("join Bob", "goldenheads give Bob 1", "eat Bob");
        // 7200 seconds is two hours, so the time gains an hours field.
        assertEquals("01:59:59\n", run("papi Bob %golden-heads_cooldown_time%"));
    }
}
