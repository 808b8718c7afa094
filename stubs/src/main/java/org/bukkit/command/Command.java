// 1.9 server stand-in.
package org.bukkit.command;

public abstract class Command {
}
