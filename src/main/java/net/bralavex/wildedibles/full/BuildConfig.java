package net.bralavex.wildedibles.full;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
