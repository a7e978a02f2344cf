// Stand-in for Brigadier's CommandDispatcher (not the real Brigadier): the command tree, and running a typed line through it:
// literals first, then typed arguments (a greedy one takes the rest of the line); a node the source may not reach is
// unknown to it.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        String rest = input.strip();
        while (!rest.isEmpty()) {
            int space = rest.indexOf(' ');
            String token = space < 0 ? rest : rest.substring(0, space);
            String after = space < 0 ? "" : rest.substring(space + 1).stripLeading();
            List<ArgumentBuilder<S>> reachable = node.children.stream().filter(c -> c.requirement.test(source)).toList();
            // Takes the first literal or the first typed child, with no backtracking. Brigadier
            // tries every child and keeps the best parse.
            ArgumentBuilder<S> next = reachable.stream()
                    .filter(c -> c.type == null && c.name.equals(token)).findFirst()
                    .orElse(reachable.stream().filter(c -> c.type != null).findFirst().orElse(null));
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            if (next.type != null) {
                boolean greedy = next.type.greedy();
                arguments.put(next.name, next.type.parse(greedy ? rest : token));
                if (greedy) after = "";
            }
            node = next;
            rest = after;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
