// Stands in for the servers' static files: the version file http://xk.appserver.example/img/version.html,
// the update package http://download.app.example/phone/xkbm.apk, the avatars the app uploaded (AccountApi),
// every other image URL (banners, avatars: any host, path ending .jpg/.jpeg/.png) as a small plain PNG,
// and the web pages on portal.example, service.example and banner-host.example as a short HTML page.
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StaticContent {

	private static final List<String> PAGE_HOSTS = Arrays.asList("portal.example", "service.example", "banner-host.example");
	private static final int[] COLOURS = { 0xD9534F, 0x5B9BD5, 0x70AD47, 0xF0AD4E, 0x8E7CC3, 0x46B8DA };
	/** an empty zip archive (end-of-central-directory record only) */
	static final byte[] APK = { 'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private StaticContent() {
	}

	static void register(BackendServer s) {
		// body: the version name alone, no newline (the app compares the whole body with versionName)
		s.route("http://xk.appserver.example/img/version.html", r -> r.html(Store.version()));
		// the update package UpdateService downloads: an empty zip archive stands for the APK
		s.route("http://download.app.example/phone/xkbm.apk", r -> r.bytes("application/vnd.android.package-archive", APK));
		s.match((host, path) -> {
			String p = path.toLowerCase();
			return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg");
		}, r -> {
			// an avatar the app uploaded (AccountApi), else a placeholder
			byte[] uploaded = AccountApi.avatar(r.host, r.path);
			r.png(uploaded != null ? uploaded : png(96, 64, COLOURS[Math.floorMod(r.path.hashCode(), COLOURS.length)]));
		});
		s.match((host, path) -> PAGE_HOSTS.contains(host) && path.endsWith(".html"), r -> {
			String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".html", "");
			r.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
					+ "</h1><p>" + r.host + r.path + "</p></body></html>");
		});
	}

	/** A w x h PNG of one solid colour (0xRRGGBB). */
	static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
			byte[] row = new byte[1 + 3 * w]; // filter byte 0, then RGB
			for (int x = 0; x < w; x++) {
				row[1 + 3 * x] = (byte) (rgb >> 16);
				row[2 + 3 * x] = (byte) (rgb >> 8);
				row[3 + 3 * x] = (byte) rgb;
			}
			for (int y = 0; y < h; y++)
				z.write(row);
		}
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] { 8, 2, 0, 0, 0 }); // 8-bit RGB
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
