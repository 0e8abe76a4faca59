/*
 * Checks the item a dying player drops: by default the victim's own head with the killer in its
 * lore, then with a set amount, model data, texture URL, another material and the drop switched
 * off.
 */
package club.telrotia.gheads;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DeathDropTest extends HostTest {

    /**
     * Fills in the material, the durability and the killer's name.
     */
    private static final String DROP = "drop %s x2 durability=%d name=§eAlex's Head lores=[§7Alex was killed by %s] model=12";

    @Test
    void headOfTheVictimNamesTheKiller() {
        run("join Steve", "join Alex");
        assertEquals("Alex was slain by Steve\n"
                + "drop PLAYER_HEAD x1 durability=0 name=§eAlex's Head lores=[§7Alex was killed by Steve] owner=Alex\n",
                run("kill Alex Steve"));
    }

    @Test
    void urlTextureNoKillerOtherMaterialAndDisabledDrop() throws Exception {
        run("join Steve", "join Alex");
        set("golden-head.death-event.drop.amount", 2);
        set("golden-head.death-event.drop.extras.custom-model-data", 12);
        set("golden-head.death-event.drop.extras.vanilla-data", 5);
        set("golden-head.death-event.drop.extras.head.use-victim-texture", false);
        set("golden-head.death-event.drop.extras.head.url", "def456");
        run("goldenheads reload");
        // With the victim's texture off, the configured URL part replaces the owner in the drop.
        String texture = " texture={textures:{SKIN:{url:\"http://textures.minecraft.net/texture/def456\"}}}\n";
        assertEquals("Alex was slain by Steve\n" + String.format(DROP, "PLAYER_HEAD", 0, "Steve") + texture, run("kill Alex Steve"));
        // Without a killer, <killer> stays as written.
        assertEquals("Alex died\n" + String.format(DROP, "PLAYER_HEAD", 0, "<killer>") + texture, run("kill Alex"));

        set("golden-head.death-event.drop.material", "BONE");
        run("goldenheads reload");
        // Only the BONE drop shows vanilla-data 5 as its durability, and it carries no texture.
        assertEquals("Alex was slain by Steve\n" + String.format(DROP, "BONE", 5, "Steve") + "\n", run("kill Alex Steve"));

        set("golden-head.death-event.drop.enabled", false);
        run("goldenheads reload");
        assertEquals("Alex was slain by Steve\n", run("kill Alex Steve"));
    }
}
