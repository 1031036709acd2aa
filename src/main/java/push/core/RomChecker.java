package push.core;

public abstract class RomChecker {
	public static final int romType;
	
	static {
		// romType is always 0. The isRom calls below only log the properties, and their results
		// are discarded.
		romType = 0;
		isRom("rom_1.0");
		isRom("rom_2.0");
		isRom("rom_2.5");
		isRom("rom_3.0");
	}

	public static boolean isRom(String targetRom) {
		// The vivo ROM properties ro.vivo.rom and ro.vivo.rom.version are not read here.
		String romName = "";
		String romVersion = "";
		PushLog.logInfo("Device", "ro.vivo.rom = " + romName + " ; ro.vivo.rom.version = " + romVersion);
		return romName.contains(targetRom) || romVersion.contains(targetRom);
	}
}
