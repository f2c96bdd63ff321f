package de.dalveria.pillreminder;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean( "true" );
}
