// Stand-in for the Bukkit server API (see README.md): only what the plug-in, the start and the tests call.
package org.bukkit;

import java.util.HashMap;

/**
 * The materials that the plug-in names and a world needs, with their legacy numeric ids. A solid
 * material is a block that players collide with.
 */
public enum Material {
    AIR(0),
    STONE(1, true),
    GRASS(2, true),
    DIRT(3, true),
    COBBLESTONE(4, true),
    WOOD(5, true),
    SAPLING(6),
    BEDROCK(7, true),
    WATER(8),
    STATIONARY_WATER(9),
    LAVA(10),
    STATIONARY_LAVA(11),
    SAND(12, true),
    LEAVES(18, true),
    GLASS(20, true),
    DISPENSER(23, true),
    NOTE_BLOCK(25, true),
    BED_BLOCK(26, true),
    POWERED_RAIL(27),
    DETECTOR_RAIL(28),
    WEB(30),
    LONG_GRASS(31),
    DEAD_BUSH(32),
    PISTON_EXTENSION(34, true),
    YELLOW_FLOWER(37),
    RED_ROSE(38),
    BROWN_MUSHROOM(39),
    RED_MUSHROOM(40),
    STEP(44, true),
    TNT(46, true),
    TORCH(50),
    FIRE(51),
    WOOD_STAIRS(53, true),
    CHEST(54, true),
    REDSTONE_WIRE(55),
    WORKBENCH(58, true),
    CROPS(59),
    FURNACE(61, true),
    BURNING_FURNACE(62, true),
    SIGN_POST(63),
    WOODEN_DOOR(64, true),
    LADDER(65, true),
    RAILS(66),
    COBBLESTONE_STAIRS(67, true),
    WALL_SIGN(68),
    LEVER(69),
    STONE_PLATE(70),
    IRON_DOOR_BLOCK(71, true),
    WOOD_PLATE(72),
    REDSTONE_TORCH_OFF(75),
    REDSTONE_TORCH_ON(76),
    STONE_BUTTON(77),
    SNOW(78),
    ICE(79, true),
    SUGAR_CANE_BLOCK(83),
    JUKEBOX(84, true),
    FENCE(85, true),
    PORTAL(90),
    CAKE_BLOCK(92, true),
    DIODE_BLOCK_OFF(93, true),
    DIODE_BLOCK_ON(94, true),
    TRAP_DOOR(96, true),
    HUGE_MUSHROOM_1(99, true),
    HUGE_MUSHROOM_2(100, true),
    IRON_FENCE(101, true),
    THIN_GLASS(102, true),
    VINE(106),
    FENCE_GATE(107, true),
    BRICK_STAIRS(108, true),
    SMOOTH_STAIRS(109, true),
    WATER_LILY(111, true),
    NETHER_BRICK_STAIRS(114, true),
    NETHER_WARTS(115),
    ENCHANTMENT_TABLE(116, true),
    BREWING_STAND(117, true),
    CAULDRON(118, true),
    ENDER_PORTAL_FRAME(120, true),
    WOOD_STEP(126, true),
    COCOA(127, true),
    SANDSTONE_STAIRS(128, true),
    ENDER_CHEST(130, true),
    TRIPWIRE_HOOK(131),
    TRIPWIRE(132),
    SPRUCE_WOOD_STAIRS(134, true),
    BIRCH_WOOD_STAIRS(135, true),
    JUNGLE_WOOD_STAIRS(136, true),
    COBBLE_WALL(139, true),
    FLOWER_POT(140, true),
    CARROT(141),
    POTATO(142),
    WOOD_BUTTON(143),
    SKULL(144, true),
    ANVIL(145, true),
    TRAPPED_CHEST(146, true),
    GOLD_PLATE(147),
    IRON_PLATE(148),
    REDSTONE_COMPARATOR_OFF(149, true),
    REDSTONE_COMPARATOR_ON(150, true),
    DAYLIGHT_DETECTOR(151, true),
    HOPPER(154, true),
    QUARTZ_STAIRS(156, true),
    ACTIVATOR_RAIL(157),
    DROPPER(158, true),
    STAINED_GLASS_PANE(160, true),
    LEAVES_2(161, true),
    DARK_OAK_STAIRS(164, true),
    SLIME_BLOCK(165, true),
    IRON_TRAPDOOR(167, true),
    CARPET(171, true),
    DOUBLE_PLANT(175),
    STANDING_BANNER(176),
    WALL_BANNER(177),
    RED_SANDSTONE_STAIRS(180, true),
    SPRUCE_FENCE_GATE(183, true),
    BIRCH_FENCE_GATE(184, true),
    JUNGLE_FENCE_GATE(185, true),
    DARK_OAK_FENCE_GATE(186, true),
    ACACIA_FENCE_GATE(187, true),
    SPRUCE_FENCE(188, true),
    BIRCH_FENCE(189, true),
    JUNGLE_FENCE(190, true),
    DARK_OAK_FENCE(191, true),
    ACACIA_FENCE(192, true),
    SPRUCE_DOOR(193, true),
    BIRCH_DOOR(194, true),
    JUNGLE_DOOR(195, true),
    ACACIA_DOOR(196, true),
    DARK_OAK_DOOR(197, true),
    END_ROD(198, true),
    PURPUR_STAIRS(203, true),
    IRON_SPADE(256),
    IRON_PICKAXE(257),
    IRON_AXE(258),
    IRON_SWORD(267),
    WOOD_SWORD(268),
    WOOD_SPADE(269),
    WOOD_PICKAXE(270),
    WOOD_AXE(271),
    STONE_SWORD(272),
    STONE_SPADE(273),
    STONE_PICKAXE(274),
    STONE_AXE(275),
    DIAMOND_SWORD(276),
    DIAMOND_SPADE(277),
    DIAMOND_PICKAXE(278),
    DIAMOND_AXE(279),
    GOLD_SWORD(283),
    GOLD_SPADE(284),
    GOLD_PICKAXE(285),
    GOLD_AXE(286),
    SEEDS(295),
    DIAMOND_CHESTPLATE(311),
    SIGN(323),
    PAPER(339),
    STORAGE_MINECART(342),
    POWERED_MINECART(343),
    SHEARS(359),
    PUMPKIN_SEEDS(361),
    MELON_SEEDS(362),
    FLOWER_POT_ITEM(390),
    HOPPER_MINECART(408),
    ARMOR_STAND(416),
    SHIELD(442),
    ELYTRA(443);

    private static final HashMap<Integer, Material> byId = new HashMap<>();

    static {
        for (Material material : values()) {
            byId.put(material.id, material);
        }
    }

    private final int id;
    private final boolean solid;

    Material(int id) {
        this(id, false);
    }

    Material(int id, boolean solid) {
        this.id = id;
        this.solid = solid;
    }

    @Deprecated
    public int getId() {
        return id;
    }

    /**
     * Solidity here is a fixed flag per constant. Bukkit's isSolid also returns true for sign
     * posts, wall signs, pressure plates and banners, which this stub leaves not solid.
     */
    public boolean isSolid() {
        return solid;
    }

    /** The material with that legacy id, or null. */
    @Deprecated
    public static Material getMaterial(int id) {
        // byId holds only the constants declared here, so an id that Bukkit knows but this stub
        // lacks gives null, unlike Bukkit.
        return byId.get(id);
    }
}
