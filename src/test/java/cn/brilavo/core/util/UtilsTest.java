/*
 * Checks BeanUtils conversions between maps and public-field objects and between classes. The
 * cases cover ignored names, an existing target, lists, a source without a no-argument constructor
 * and a missing primitive. It also checks that PropertyUtils reads pom values or gives the
 * default.
 */
package cn.brilavo.core.util;

import cn.brilavo.core.TestLogs;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class UtilsTest {

    public static class Player {
        public String name;
        public Integer level;
        public String password;
    }

    public static class PlayerView {
        public String name;
        public Integer level;
        public String password;
        public long seen;
    }

    /**
     * Profile has only a two-argument constructor and is used only as a source.
     */
    public static class Profile {
        public String name;
        public Integer level;

        public Profile(String name, Integer level) {
            this.name = name;
            this.level = level;
        }
    }

    @BeforeAll
    static void init() {
        TestLogs.init();
    }

    @Test
    void copiesBeansAndConvertsMaps() {
        Player player = BeanUtils.mapToObect(Map.of("name", "Steve", "level", 3), Player.class);
        // The expected map has no password key, so objectToMap leaves out the null field.
        assertEquals(Map.of("name", "Steve", "level", 3), BeanUtils.objectToMap(player));

        player.password = "secret";
        PlayerView view = BeanUtils.copy(player, PlayerView.class, "password");
        assertEquals("Steve", view.name);
        assertEquals(3, view.level);
        assertNull(view.password);

        PlayerView existing = new PlayerView();
        existing.password = "kept";
        existing.seen = 7L;
        // Copying into an existing object skips ignored names and leaves seen, which Player lacks,
        // at 7.
        BeanUtils.copy(player, existing, "password");
        assertEquals("Steve", existing.name);
        assertEquals("kept", existing.password);
        assertEquals(7L, existing.seen);

        // No names are ignored here, so password is copied; a blank Player gives null fields.
        List<PlayerView> views = BeanUtils.copyList(List.of(player, new Player()), PlayerView.class);
        assertEquals("secret", views.get(0).password);
        assertNull(views.get(1).name);
    }

    @Test
    void copiesClassesWithoutNoArgConstructorAndKeepsMissingPrimitives() {
        Profile profile = new Profile("Alex", 5);
        assertEquals(Map.of("name", "Alex", "level", 5), BeanUtils.objectToMap(profile));
        assertEquals("Alex", BeanUtils.copy(profile, PlayerView.class).name);

        PlayerView view = BeanUtils.mapToObect(Map.of("name", "Alex"), PlayerView.class);
        assertEquals("Alex", view.name);
        // seen is absent from the map and keeps its default of 0L.
        assertEquals(0L, view.seen);
    }

    @Test
    void readsPomValuesOrTheDefault() {
        assertEquals("1.0", PropertyUtils.getPomValue("version", "none"));
        assertEquals("none", PropertyUtils.getPomValue("missing.properties", "version", "none"));
    }

}
