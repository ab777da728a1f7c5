/*
 * Runs the built MusicTown plug-in jar inside the stub Bukkit server, started as a JVM of its own
 * in a fresh temporary server folder, and checks what that process prints. setUp copies the
 * plug-in into plugins/ before each test. installApi adds the three API jars, and installSongs
 * adds those plus two generated songs and a Config.yml that maps regions to song titles. run pipes
 * console commands into the server and returns its merged output, where each message carries its
 * sender in brackets. notes then pulls out, in order, the keys one player heard.
 */
package com.peltario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starts the stand-in server in a folder of its own, as the README does, and reads what it prints. */
public class MusicTownIT {
	/**
	 * Each test gets a new root, which run makes the server's working directory, so the server's
	 * relative plugins/ path resolves inside it and nothing carries over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Path plugins;

	@Before
	public void setUp() throws IOException {
		plugins = folder.newFolder("plugins").toPath();
		// Paths are relative to the build's working directory, so the plug-in and stub jars must
		// be packaged before these tests run; a missing jar fails with an IOException.
		Files.copy(Path.of("target/MusicTown.jar"), plugins.resolve("MusicTown.jar"));
	}

	private void installApi() throws IOException {
		for (String jar : List.of("songapi/target/MusicTownSongAPI.jar", "wgapi/target/MusicTownWGAPI.jar", "worldguard/target/WorldGuard.jar"))
			Files.copy(Path.of("stubs", jar), plugins.resolve(Path.of(jar).getFileName()));
	}

	/** The API, with song A (key 40, at song ticks 0 and 10) in region a and song B (key 50, at tick 0) in region b. */
	private void installSongs() throws IOException {
		installApi();
		Files.createDirectories(plugins.resolve("MusicTown/songs"));
		song("A", 10, 40);
		song("B", 0, 50);
		// Each key under Regions names a region and its value a song title; lost points at a title
		// with no file, which drives the missing-song message.
		Files.writeString(plugins.resolve("MusicTown/Config.yml"), "Regions:\n  a: A\n  b: B\n  lost: Nope\n");
	}

	/** A song of a song tick each server tick, with notes at tick 0 and at its length; a length 0 ends the notes there. */
	private void song(String title, int length, int key) throws IOException {
		// 99 bytes hold the 50-byte header and two 8-byte notes; the zero bytes left over read as
		// a jump of 0, which ends the decoder's note list.
		ByteBuffer nbs = ByteBuffer.allocate(99).order(ByteOrder.LITTLE_ENDIAN);
		// The title length is written as 1, so each title must be one byte long. The 12 zero bytes
		// are three empty strings. Tempo 2000 gives 2000/100 = 20 song ticks a second, which
		// RadioSongPlayer divides by 20 to advance one song tick per server tick. The 27 bytes are
		// the 23 bytes the decoder skips plus an empty import name.
		nbs.putShort((short) length).putShort((short) 1).putInt(1).put(title.getBytes()).put(new byte[12]).putShort((short) 2000).put(new byte[27]);
		// The decoder starts at tick -1, so jump 1 puts the first note at tick 0 and jump length
		// puts the second at tick length; for B, length 0 writes a jump of 0, so the decoder stops
		// after one note.
		for (int jump : new int[] {1, length})
			nbs.putShort((short) jump).putShort((short) 1).put((byte) 0).put((byte) key).putShort((short) 0);
		Files.write(plugins.resolve("MusicTown/songs/" + title + ".nbs"), nbs.array());
	}

	/**
	 * The stub server jar is given by absolute path because the process runs in the temporary
	 * root; stderr is merged so stack traces appear in the returned text.
	 */
	private String run(String... console) throws Exception {
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar", new File("stubs/bukkit/target/bukkit.jar").getAbsolutePath())
				.directory(folder.getRoot()).redirectErrorStream(true).start();
		server.getOutputStream().write(String.join("\n", console).getBytes());
		// Closing stdin gives the server end of input after the last line, so it disables the
		// plug-ins and exits; without it, readAllBytes would block forever.
		server.getOutputStream().close();
		return new String(server.getInputStream().readAllBytes());
	}

	/** The keys of the notes that the player heard, in order. */
	private static List<String> notes(String out, String player) {
		// Player.playNote prints lines such as "[Al] note instrument 0 key 40", so this yields
		// ["40"]; only instrument 0 is matched, the only one song writes.
		return Pattern.compile("\\[" + player + "\\] note instrument 0 key (\\d+)").matcher(out).results().map(note -> note.group(1)).toList();
	}

	@Test
	public void startWithApiUnpacksLoadsAndEnables() throws Exception {
		Files.createDirectories(plugins.resolve("MusicTown"));
		Files.writeString(plugins.resolve("MusicTown/Readme.txt"), "mine");
		installApi();
		String out = run();
		assertTrue(out, out.contains("Creating Config.yml file...\n[MusicTown] Loading songs from plugins/MusicTown/songs\n[MusicTown] Loaded 3 songs !\n[MusicTown] Enabled MusicTown 1.0 by Sample Devs\n"));
		assertEquals("mine", Files.readString(plugins.resolve("MusicTown/Readme.txt")));
		assertTrue(Files.exists(plugins.resolve("MusicTown/PluginApi/MusicTownWGAPI.jar")));
	}

	@Test
	public void startWithoutApiUnpacksAndDisables() throws Exception {
		// The stub server dispatches only to enabled plug-ins, so the unknown-command reply means
		// MusicTown is not enabled when allsongs arrives.
		String out = run("allsongs");
		assertTrue(out, out.contains("[MusicTown] API not installed ! Go to Readme.txt to check how to install\n"));
		assertTrue(out.contains("[CONSOLE] Unknown command: allsongs"));
		for (String file : List.of("Readme.txt", "songs/Grenade 2.0.nbs", "songs/The Lazy Song.nbs", "songs/Viva La Vida.nbs", "PluginApi/MusicTownSongAPI.jar"))
			assertTrue(file, Files.size(plugins.resolve("MusicTown/" + file)) > 0);
	}

	@Test
	public void allSongsListsTitlesToPermittedSenders() throws Exception {
		installSongs();
		String out = run("join Bo", "as Bo allsongs", "allsongs");
		assertTrue(out, out.contains("[Bo] You don't have permission to do that\n"));
		assertFalse(out.contains("[Bo] ---"));
		for (String line : List.of("--- Songs ---", "A", "B", "Grenade 2.0", "The Lazy Song", "Viva La Vida"))
			assertTrue(line, out.contains("[CONSOLE] " + line + "\n"));
	}

	@Test
	public void enteringListedRegionsPlaysAndSwitchesSongs() throws Exception {
		installSongs();
		Files.writeString(plugins.resolve("MusicTown/songs/broken.nbs"), "not a song");
		// In a, A plays key 40 at ticks 1 and 11; unlisted is not in Config.yml and leaves A
		// playing; in b, B plays 50 twice within 2 ticks; then lost names a missing song, and no
		// note follows in 30 ticks.
		String out = run("join Al", "region enter Al a", "region enter Al unlisted", "tick 11", "region enter Al b", "tick 2", "region enter Al lost", "tick 30");
		assertEquals(out, List.of("40", "40", "50", "50"), notes(out, "Al"));
		assertTrue(out.contains("[MusicTown] Missing song Nope\n"));
	}

	@Test
	public void songStartsAgainWhileInRegion() throws Exception {
		installSongs();
		// ticks 1 and 11, then again from the loop's runs at ticks 21 and 41
		String out = run("join Al", "region enter Al a", "tick 45");
		// Five is 2 + 2 from the first two runs, plus 1 from the run starting at tick 41, whose
		// second note would come only at tick 51.
		assertEquals(out, 5, notes(out, "Al").size());
	}

	@Test
	public void leavingRegionStopsMusic() throws Exception {
		installSongs();
		// leaving the unlisted region inside a keeps a's song playing
		String out = run("join Al", "region enter Al a", "region enter Al house", "region leave Al house", "tick 5", "region leave Al a", "tick 30");
		// A's first note comes at tick 1, and its second would come at tick 11, but leaving a
		// after 5 ticks must stop it.
		assertEquals(out, List.of("40"), notes(out, "Al"));
	}

	@Test
	public void quitKickAndDeathStopMusic() throws Exception {
		installSongs();
		String out = run("join Al", "join Bo", "join Cy", "region enter Al a", "region enter Bo a", "region enter Cy a", "tick 5", "quit Al", "kick Bo", "kill Cy", "tick 30");
		for (String player : List.of("Al", "Bo", "Cy"))
			assertEquals(out, List.of("40"), notes(out, player));
	}

	@Test
	public void stopSavesConfigAndDisables() throws Exception {
		installSongs();
		// The server stops reading at stop, so tick 30 never runs, and the output must end with
		// the one note and the disable line.
		String out = run("join Al", "region enter Al a", "tick 1", "stop", "tick 30");
		assertTrue(out, out.endsWith("[Al] note instrument 0 key 40\n[MusicTown] Disabled MusicTown 1.0 by Sample Devs\n"));
		assertEquals("Regions:\n  a: A\n  b: B\n  lost: Nope\n", Files.readString(plugins.resolve("MusicTown/Config.yml")));
	}

	@Test
	public void leavingAfterDeathIsNoError() throws Exception {
		installSongs();
		String out = run("join Al", "kill Al", "region leave Al a");
		assertFalse(out, out.contains("Exception"));
	}

	@Test
	public void songEndedAtLeaveIsNotStartedAgain() throws Exception {
		installSongs();
		// B ends at tick 1, the loop starts it again at once, it ends at tick 2, and the loop's next run comes after the leave
		String out = run("join Al", "region enter Al b", "tick 5", "region leave Al b", "tick 30");
		assertEquals(out, List.of("50", "50"), notes(out, "Al"));
	}
}
