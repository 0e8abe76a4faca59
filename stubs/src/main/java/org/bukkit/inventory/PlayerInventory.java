// Stand-in for the Bukkit API, which no registry serves: only the members that something calls.
package org.bukkit.inventory;

import java.util.HashMap;

/** 36 slots; slot 0 is the one in hand. An empty slot holds null. */
public class PlayerInventory {

    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack[] getContents() {
        return contents;
    }

    public ItemStack getItemInMainHand() {
        return contents[0];
    }

    public void setItemInMainHand(ItemStack item) {
        contents[0] = item;
    }

    /**
     * Tops up similar stacks first, then fills empty slots. Returns what did not fit, keyed by the
     * index of the argument it came from.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int rest = item.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < contents.length && rest > 0; slot++) {
                    ItemStack stack = contents[slot];
                    if (pass == 0 ? !item.isSimilar(stack) : stack != null) continue;
                    if (stack == null) {
                        stack = contents[slot] = item.clone();
                        stack.setAmount(0);
                    }
                    int moved = Math.min(rest, item.getMaxStackSize() - stack.getAmount());
                    stack.setAmount(stack.getAmount() + moved);
                    rest -= moved;
                }
            }
            if (rest > 0) {
                ItemStack left = item.clone();
                left.setAmount(rest);
                leftover.put(i, left);
            }
        }
        return leftover;
    }
}
