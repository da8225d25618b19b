// Stand-in for the app's file hosts (placeholder hosts ke.*.example for the OSS STS server,
// cherry-*.content.example for the OSS bucket, cdn/assets/media/static.example for images and
// videos, app.example / test.app.example / app-test.example / help.example / planet*.example for H5
// pages): STS tokens, object upload and download, generated placeholder PNGs, a tiny MP4, and small
// HTML pages.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import stubs.server.Model.StoredObject;
import stubs.server.Req.Fail;

/**
 * Serves file traffic. It handles STS grant requests and stores the body of any other PUT as an
 * object in the shared state. It answers GET and HEAD from stored objects first, then from
 * configured HTML pages, then with a generated PNG or MP4 chosen by the file extension; any other
 * request returns false. The bucket names recorded with STS tokens let objectKey strip a leading
 * bucket segment, so a path-style PUT and a later GET of the same object resolve to one key. serve
 * answers a single byte range with 206, or with 416 when the range falls outside the data. Each
 * generated PNG is cached per path, sized from a "WxH" in the path clamped to 1..2000, and filled
 * with a colour taken from the path's hash inside a dark two-pixel border.
 */
final class FilesApi implements StubServer.Handler {
    private final State st;
    private final Map<String, byte[]> pngCache = new LinkedHashMap<String, byte[]>();

    FilesApi(StubServer server) {
        this.st = server.state;
    }

    @Override
    public boolean handle(Req r) throws IOException {
        if (r.is("GET", "/vallenix-oss-server/api/sts")) {
            sts(r);
        } else if (r.method.equals("PUT")) {
            putObject(r);
        } else if (r.method.equals("GET") || r.method.equals("HEAD")) {
            return get(r);
        } else {
            return false;
        }
        return true;
    }

    /** An STS grant for one key under the app's directory; its host makes the OSS endpoint this server. */
    private void sts(Req r) throws IOException {
        String bucket = r.q("bucket"), directory = r.q("directory"), key = r.q("key");
        if (AccountsApi.blank(bucket) || AccountsApi.blank(key)) throw new Fail(400, "bucket and key required");
        if (!AccountsApi.blank(directory) && !key.startsWith(directory + "/")) throw new Fail(403, "key outside directory " + directory);
        String token = st.newToken();
        st.stsTokens.put(token, bucket);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("accessId", "STS." + st.newToken().substring(0, 16));
        t.put("accessSecret", st.newToken());
        t.put("securityToken", token);
        t.put("cdn", "http://" + r.host());
        t.put("expiredTime", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        // By name: the OSS SDK takes an address endpoint for a proxy and then wants a Host it was never given.
        t.put("host", bucket + "." + r.host().replaceFirst("^[\\d.]+(?=:|$)", "localhost"));
        r.ok(t);
    }

    private void putObject(Req r) throws IOException {
        String token = r.header("x-oss-security-token");
        if (token != null && !st.stsTokens.containsKey(token)) throw new Fail(403, "unknown security token");
        String key = objectKey(r.path);
        if (key.isEmpty()) throw new Fail(400, "object key required");
        String type = r.header("Content-Type");
        st.objects.put(key, new StoredObject(type == null ? "application/octet-stream" : type, r.body()));
        StubServer.LOG.info("stored object " + key + " (" + r.body().length + " bytes)");
        r.setHeader("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(r.body())) + "\"");
        r.empty(200);
    }

    /** Object key of a path: path-style requests carry the bucket as the first segment. */
    private String objectKey(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        int slash = p.indexOf('/');
        if (slash > 0 && st.stsTokens.containsValue(p.substring(0, slash))) p = p.substring(slash + 1);
        return p;
    }

    private boolean get(Req r) throws IOException {
        StoredObject o = st.objects.get(objectKey(r.path));
        if (o != null) {
            serve(r, o.contentType, o.data);
            return true;
        }
        String lower = r.path.toLowerCase();
        JsonElement page = st.pages.get(r.path);
        if (page == null && r.path.endsWith("/")) page = st.pages.get(r.path.substring(0, r.path.length() - 1));
        if (page != null) {
            r.bytes(200, "text/html; charset=utf-8", html(page).getBytes(StandardCharsets.UTF_8));
        } else if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) {
            serve(r, "image/png", png(r.path));
        } else if (lower.matches(".*\\.(mp4|m3u8|flv)$")) {
            serve(r, "video/mp4", mp4());
        } else {
            return false;
        }
        return true;
    }

    private static String html(JsonElement page) {
        String title, body;
        if (page.isJsonObject()) {
            JsonObject o = page.getAsJsonObject();
            title = State.str(o, "title");
            body = State.str(o, "body");
        } else {
            title = page.getAsString();
            body = null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + (body == null ? title + "（示例页面）" : body) + "</p></body></html>";
    }

    /** Serves bytes, honouring a single "Range: bytes=a-b" (players ask for ranges). */
    private static void serve(Req r, String type, byte[] data) throws IOException {
        r.setHeader("Accept-Ranges", "bytes");
        String range = r.header("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m != null && m.matches() && data.length > 0) {
            long from = m.group(1).isEmpty() ? Math.max(0, data.length - Long.parseLong(m.group(2))) : Long.parseLong(m.group(1));
            long to = m.group(1).isEmpty() || m.group(2).isEmpty() ? data.length - 1 : Math.min(Long.parseLong(m.group(2)), data.length - 1);
            if (from > to || from >= data.length) {
                r.setHeader("Content-Range", "bytes */" + data.length);
                r.empty(416);
                return;
            }
            r.setHeader("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            r.bytes(206, type, java.util.Arrays.copyOfRange(data, (int) from, (int) to + 1));
            return;
        }
        r.bytes(200, type, data);
    }

    /** A plain PNG; "-WxH" in the file name sets its size (default 320x240), the colour follows the path. */
    private byte[] png(String path) throws IOException {
        byte[] cached = pngCache.get(path);
        if (cached != null) return cached;
        int w = 320, h = 240;
        Matcher m = Pattern.compile("(\\d{1,4})x(\\d{1,4})").matcher(path);
        if (m.find()) {
            w = Math.max(1, Math.min(2000, Integer.parseInt(m.group(1))));
            h = Math.max(1, Math.min(2000, Integer.parseInt(m.group(2))));
        }
        int hash = path.hashCode();
        byte cr = (byte) (0x80 | (hash & 0x7f)), cg = (byte) (0x80 | ((hash >> 8) & 0x7f)), cb = (byte) (0x80 | ((hash >> 16) & 0x7f));
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int y = 0; y < h; y++) {
            int row = y * (w * 3 + 1);
            for (int x = 0; x < w; x++) {
                boolean border = x < 2 || y < 2 || x >= w - 2 || y >= h - 2;
                raw[row + 1 + x * 3] = border ? (byte) 0x40 : cr;
                raw[row + 2 + x * 3] = border ? (byte) 0x40 : cg;
                raw[row + 3 + x * 3] = border ? (byte) 0x40 : cb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        byte[] png = out.toByteArray();
        pngCache.put(path, png);
        return png;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }

    /** A tiny MP4 container: an ftyp box and a movie header of one second, no media samples. */
    private static byte[] mp4() throws IOException {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream m = new DataOutputStream(mvhd);
        m.writeInt(0);          // version + flags
        m.writeInt(0);          // creation time
        m.writeInt(0);          // modification time
        m.writeInt(1000);       // timescale
        m.writeInt(1000);       // duration: 1 s
        m.writeInt(0x00010000); // rate 1.0
        m.writeShort(0x0100);   // volume 1.0
        m.write(new byte[10]);  // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int v : matrix) m.writeInt(v);
        m.write(new byte[24]);  // pre-defined
        m.writeInt(2);          // next track id
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        byte[] ftyp = {'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        o.writeInt(8 + ftyp.length);
        o.writeBytes("ftyp");
        o.write(ftyp);
        byte[] mv = mvhd.toByteArray();
        o.writeInt(8 + 8 + mv.length);
        o.writeBytes("moov");
        o.writeInt(8 + mv.length);
        o.writeBytes("mvhd");
        o.write(mv);
        return out.toByteArray();
    }
}
