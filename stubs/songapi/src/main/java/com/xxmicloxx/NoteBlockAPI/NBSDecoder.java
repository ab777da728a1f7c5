package com.xxmicloxx.NoteBlockAPI;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for NoteBlockAPI's NBSDecoder: reads a Note Block Studio file of the classic format; null when it can't. */
public class NBSDecoder {
	public static Song parse(File file) {
		try {
			ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
			short length = in.getShort();
			in.getShort(); // layer count
			String title = string(in);
			string(in); // author
			string(in); // original author
			string(in); // description
			short tempo = in.getShort();
			in.position(in.position() + 3 + 5 * 4); // auto-save, its minutes, time signature, five statistics
			string(in); // import file name
			List<int[]> notes = new ArrayList<>();
			for (int tick = -1, jump; (jump = in.getShort()) != 0;) {
				tick += jump;
				while (in.getShort() != 0) // jump to the next layer
					notes.add(new int[] {tick, in.get(), in.get()});
			}
			return new Song(title, length, tempo / 100f, notes);
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	private static String string(ByteBuffer in) {
		byte[] bytes = new byte[in.getInt()];
		in.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
