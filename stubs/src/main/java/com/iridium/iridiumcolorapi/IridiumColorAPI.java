// Stand-in for IridiumColorAPI, which no registry serves: '&' colour codes only.
package com.iridium.iridiumcolorapi;

import net.md_5.bungee.api.ChatColor;

public class IridiumColorAPI {

    public static String process(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
