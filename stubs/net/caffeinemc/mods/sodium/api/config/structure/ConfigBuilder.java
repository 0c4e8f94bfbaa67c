// Stand-in for Sodium's config API and settings screen: lists, changes and applies options.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.*;
import java.util.function.*;
import net.caffeinemc.mods.sodium.api.config.*;
import net.caffeinemc.mods.sodium.api.config.option.OptionFlag;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ConfigBuilder {
    private final List<Object> lines = new ArrayList<>();
    private final Map<Identifier, Option<?>> options = new LinkedHashMap<>();

    public static ConfigBuilder load() {
        var builder = new ConfigBuilder();
        FabricLoader.getInstance().getEntrypoints("sodium:config_api_user", ConfigEntryPoint.class).forEach(entrypoint -> entrypoint.registerConfigLate(builder));
        return builder;
    }

    public Part registerModOptions(String id, String name, String version) {
        var mod = new Part().setName(name);
        mod.version = version;
        return mod;
    }

    public Part createOptionPage() { return new Part(); }
    public Part createOptionGroup() { return new Part(); }
    public Option<Integer> createIntegerOption(Identifier id) { return new Option<>(id, Integer::valueOf); }
    public Option<Boolean> createBooleanOption(Identifier id) { return new Option<>(id, Boolean::valueOf); }

    public void set(String id, String value) {
        Optional.ofNullable(options.get(Identifier.parse(id))).orElseThrow(() -> new IllegalArgumentException("no option " + id)).set(value);
    }

    /** Calls each changed option's binding, then each storage handler's afterSave once. */
    public Set<OptionFlag> apply() {
        var flags = EnumSet.noneOf(OptionFlag.class);
        var storages = new LinkedHashSet<StorageEventHandler>();
        for (var option : options.values()) {
            if (option.apply()) {
                flags.addAll(option.flags);
                storages.add(option.storage);
            }
        }
        storages.forEach(StorageEventHandler::afterSave);
        return flags;
    }

    public String list() {
        var text = new StringBuilder();
        lines.forEach(line -> text.append(line).append('\n'));
        return text.toString();
    }

    /** A mod's options, a page or a group. */
    public class Part {
        private String name, version;
        private Identifier icon;
        private final List<Option<?>> options = new ArrayList<>();

        public Part setIcon(Identifier icon) { this.icon = icon; return this; }
        public Part setName(String name) { this.name = name; return this; }
        public Part setName(Component name) { return setName(name.getString()); }
        public Part addOption(Option<?> option) { options.add(option); return this; }
        public Part addOptionGroup(Part group) { options.addAll(group.options); return this; }

        public Part addPage(Part page) {
            lines.add(name + " " + version + ", icon " + icon);
            lines.add("  " + page.name);
            lines.addAll(page.options);
            return this;
        }
    }

    public class Option<T> {
        private final Identifier id;
        private final Function<String, T> parser;
        private T pending;
        private StorageEventHandler storage;
        private Component name, tooltip;
        private Consumer<T> setter;
        private Supplier<T> getter;
        private Set<OptionFlag> flags = Set.of();
        private int min, max;
        private IntFunction<Component> formatter;

        Option(Identifier id, Function<String, T> parser) {
            this.id = id;
            this.parser = parser;
            options.put(id, this);
        }

        /**
         * The value is dropped here, while Sodium's builder keeps it as the option's default.
         */
        public Option<T> setDefaultValue(T value) { return this; }
        public Option<T> setStorageHandler(StorageEventHandler storage) { this.storage = storage; return this; }
        public Option<T> setName(Component name) { this.name = name; return this; }
        public Option<T> setTooltip(Component tooltip) { this.tooltip = tooltip; return this; }
        public Option<T> setBinding(Consumer<T> setter, Supplier<T> getter) { this.setter = setter; this.getter = getter; return this; }
        public Option<T> setFlags(OptionFlag... flags) { this.flags = Set.of(flags); return this; }
        /**
         * The step is ignored here, while Sodium's slider moves in steps of it.
         */
        public Option<T> setRange(int min, int max, int step) { this.min = min; this.max = max; return this; }
        public Option<T> setValueFormatter(IntFunction<Component> formatter) { this.formatter = formatter; return this; }

        private void set(String text) {
            T value = parser.apply(text);
            if (value instanceof Integer i ? i < min || i > max : !text.equals(value.toString())) {
                throw new IllegalArgumentException(id + " can't be " + text);
            }
            pending = value;
        }

        private boolean apply() {
            boolean changed = pending != null && !pending.equals(getter.get());
            if (changed) {
                setter.accept(pending);
            }
            pending = null;
            return changed;
        }

        @Override
        public String toString() {
            var value = formatter != null ? formatter.apply((Integer) getter.get()).getString() : getter.get();
            return "    " + name.getString() + ": " + value + " (" + tooltip.getString() + ")";
        }
    }
}
