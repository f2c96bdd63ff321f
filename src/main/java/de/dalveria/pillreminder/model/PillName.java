/*
 * Maps pill names to pack sizes and strips the brand suffix from names.
 */
package de.dalveria.pillreminder.model;

public class PillName {
	
	public static int numberOfPillsForPill(String pillName)
	{
		// Two names give 28-pill packs; any other string, including the empty name reset() stores,
		// gives 21, and null throws because equals is called on it.
		return (pillName.equals(PILL_NAME_YVETTE) || pillName.equals(PILL_NAME_VEYANNE)) ? 28 : 21;
	}
	
	public static String strippedName(String originalName)  {
		return originalName.replace("-dalveria®", "");
	}
	
	public static String PILL_NAME_VERANA="Verana-dalveria®";
	public static String  PILL_NAME_ATTEMPTA="Attempta-dalveria®";
	public static String  PILL_NAME_FAMINA="Famina-dalveria®";
	public static String  PILL_NAME_YVETTE="Yvette-dalveria®";
	public static String  PILL_NAME_VELVET="Velvet-dalveria®";
	public static String  PILL_NAME_LIANA="Liana-dalveria®";
	public static String  PILL_NAME_FEMIGYNE="Femigyne-dalveria®";
	public static String  PILL_NAME_VEYANNE="Veyanne-dalveria®";
	public static String  PILL_NAME_VEYA="Veya-dalveria®";
}
