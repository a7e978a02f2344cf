// Stand-in for Brigadier's CommandSyntaxException (not the real Brigadier): a typed line the dispatcher can't run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
