// StandIn: a stand-in for the servers the program talks to -- the package host, market data
// (Yahoo ichart), symbol lookup, registration and sign-in servers -- for local runs and tests on a
// machine without internet. One HTTP server on 127.0.0.1, reached through the JVM proxy setting
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT); it dispatches on the requested host.
// Data: the small files under stubs/data/ (or -Dstandin.data=DIR). 
//   java stubs/StandIn.java PORT        (serves until killed)
//   StandIn.start(0) / StandIn.stop()   (from tests; serves on a daemon thread)

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.temporal.IsoFields;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.*;

/**
 * Answers each request from the small data files or with made-up replies. Unlike Yahoo's price
 * service, which served recorded market history, prices here are computed from a hash of the
 * symbol and the day, so the same query always gives the same bars. Registered users are kept only
 * in memory and are cleared on each start.
 */
public class StandIn {
    static final String PKG_HOST = "www.pkghost.example", PKG_BASE = "http://" + PKG_HOST + "/pg3/products/pkg/";
    static final int PAGE = 50;
    private static ServerSocket server;
    private static final Map<String, String[]> users = new LinkedHashMap<>(); // uname (lower case) -> fields

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StandIn listening on " + port);
        synchronized (StandIn.class) { while (server != null) StandIn.class.wait(); }
    }

    /** Starts serving on 127.0.0.1 (port 0 = any free port) on a daemon thread; returns the port. */
    static synchronized int start(int port) throws IOException {
        if (server != null && (port == 0 || port == server.getLocalPort())) return server.getLocalPort();
        stop();
        ServerSocket ss = new ServerSocket(port, 200, InetAddress.getLoopbackAddress());
        server = ss;
        synchronized (users) { users.clear(); }
        Thread t = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    Thread w = new Thread(() -> handle(s), "StandIn-conn");
                    w.setDaemon(true);
                    w.start();
                } catch (IOException e) { /* closed by stop() */ }
            }
        }, "StandIn-" + ss.getLocalPort());
        t.setDaemon(true);
        t.start();
        return ss.getLocalPort();
    }

    static synchronized void stop() {
        if (server == null) return;
        try { server.close(); } catch (IOException e) { /* ignore */ }
        server = null;
        StandIn.class.notifyAll();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    record Reply(int status, String type, byte[] body) {
        static Reply text(int status, String type, String s) { return new Reply(status, type, s.getBytes(StandardCharsets.UTF_8)); }
        static Reply ok(String s) { return text(200, "text/plain; charset=UTF-8", s); }
        static Reply html(String s) { return text(200, "text/html; charset=UTF-8", s); }
        static Reply notFound(String what) { return text(404, "text/plain; charset=UTF-8", "Not found: " + what + "\n"); }
    }

    private static void handle(Socket s) {
        try (s) {
            s.setSoTimeout(15000);
            InputStream in = s.getInputStream();
            Reply r;
            String method = "GET";
            try {
                List<String> head = readHead(in);
                String[] rl = head.isEmpty() ? new String[0] : head.get(0).split(" ");
                if (rl.length < 2) throw new IllegalArgumentException("bad request line");
                method = rl[0];
                String host = null;
                for (String h : head.subList(1, head.size()))
                    if (h.regionMatches(true, 0, "Host:", 0, 5)) host = h.substring(5).trim();
                String target = rl[1], path = target, query = "";
                if (target.regionMatches(true, 0, "http://", 0, 7)) {           // absolute URI (proxy form)
                    int slash = target.indexOf('/', 7);
                    host = slash < 0 ? target.substring(7) : target.substring(7, slash);
                    path = slash < 0 ? "/" : target.substring(slash);
                }
                int q = path.indexOf('?');
                if (q >= 0) { query = path.substring(q + 1); path = path.substring(0, q); }
                host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
                r = method.equals("GET") || method.equals("HEAD") ? dispatch(host, path, params(query))
                        : Reply.text(405, "text/plain", "Method not allowed: " + method + "\n");
            } catch (Exception e) {
                r = Reply.text(e instanceof IllegalArgumentException ? 400 : 500, "text/plain", "Error: " + e + "\n");
            }
            String status = switch (r.status()) { case 200 -> "OK"; case 400 -> "Bad Request"; case 404 -> "Not Found";
                case 405 -> "Method Not Allowed"; default -> "Internal Server Error"; };
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.0 " + r.status() + " " + status + "\r\nContent-Type: " + r.type() + "\r\nContent-Length: "
                    + r.body().length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (!method.equals("HEAD")) out.write(r.body());
            out.flush();
        } catch (IOException e) { /* client went away */ }
    }

    /** Request line and header lines, up to the blank line. */
    private static List<String> readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        int c, total = 0;
        while ((c = in.read()) >= 0 && ++total < 65536) {
            if (c == '\n') {
                String l = sb.toString().replaceFirst("\r$", "");
                if (l.isEmpty()) break;
                lines.add(l);
                sb.setLength(0);
            } else sb.append((char) c);
        }
        return lines;
    }

    static Map<String, String> params(String query) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : query.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            m.putIfAbsent(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
        return m;
    }

    static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    static Reply dispatch(String host, String path, Map<String, String> p) throws IOException {
        return switch (host) {
            case PKG_HOST -> packageHost(path, p);
            case "ichart.finance.yahoo.com" -> path.equals("/table.csv") ? prices(p) : Reply.notFound(path);
            case "ca.finance.yahoo.com" -> path.equals("/lookup") ? lookup(p) : Reply.notFound(path);
            case "www.datatool.example" -> path.equals("/asp/processregisteruser.asp") ? register(p) : Reply.notFound(path);
            case "www.eodsite.example" -> signIn(path, p);
            default -> Reply.notFound("host " + host);
        };
    }

    // ---------------------------------------------------------------- data files

    static Path dataDir() {
        String prop = System.getProperty("standin.data");
        if (prop != null) return Paths.get(prop);
        Path cwd = Paths.get("stubs", "data");
        if (Files.isDirectory(cwd)) return cwd;
        try { // compiled as a test class: walk up from target/test-classes
            for (Path d = Paths.get(StandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI()); d != null; d = d.getParent())
                if (Files.isDirectory(d.resolve("stubs/data"))) return d.resolve("stubs/data");
        } catch (Exception e) { /* fall through */ }
        return cwd;
    }

    /** Non-blank, non-comment lines of a data file, split on ';'. */
    static List<String[]> rows(Path f) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String l : Files.readAllLines(f, StandardCharsets.UTF_8)) {
            l = l.trim();
            if (!l.isEmpty() && !l.startsWith("#") && !l.startsWith("//")) out.add(l.split(";"));
        }
        return out;
    }

    static List<Path> files(String suffix) throws IOException {
        try (var s = Files.list(dataDir())) {
            return s.filter(f -> f.getFileName().toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    /** Index rows of a package file (rows after the two header lines), without :DEF: rows. */
    static List<String[]> packageIndices(Path pkg) throws IOException {
        List<String[]> r = rows(pkg);
        return r.subList(Math.min(2, r.size()), r.size()).stream()
                .filter(f -> !f[0].trim().equalsIgnoreCase(":DEF:")).collect(Collectors.toList());
    }

    /** Symbols with price history: package rows (not NoHistData), component files, lookup symbols. */
    static Set<String> knownSymbols() throws IOException {
        Set<String> known = new HashSet<>();
        for (Path pkg : files(".pkg.csv"))
            for (String[] f : packageIndices(pkg))
                if (f.length < 3 || !f[2].trim().toUpperCase(Locale.ROOT).startsWith("NO")) known.add(f[0].trim().toUpperCase(Locale.ROOT));
        for (Path idx : files(".index.csv")) for (String[] f : rows(idx)) known.add(f[0].trim().toUpperCase(Locale.ROOT));
        for (String[] f : lookupRows()) known.add(f[0].trim().toUpperCase(Locale.ROOT));
        return known;
    }

    static List<String[]> lookupRows() throws IOException {
        Path f = dataDir().resolve("lookup.csv");
        return Files.exists(f) ? rows(f).stream().filter(r -> r.length >= 5).collect(Collectors.toList()) : List.of();
    }

    // ---------------------------------------------------------------- www.pkghost.example

    static Reply packageHost(String path, Map<String, String> p) throws IOException {
        if (URI.create("http://h" + path.replace("^", "%5E")).normalize().getPath().equals("/php/getpkg.php")) {
            if (!"list".equals(p.get("act"))) return Reply.notFound("action " + p.get("act"));
            StringBuilder sb = new StringBuilder("// packages on " + PKG_HOST + ", one URL a line");
            List<Path> pkgs = files(".pkg.csv");
            for (Path pkg : pkgs) sb.append('\n').append(PKG_BASE).append(pkg.getFileName());
            // one package also offered zipped, with its component files (the first one that has any)
            pkgs.stream().filter(pkg -> !zipMembers(pkg).isEmpty()).findFirst().or(() -> pkgs.stream().findFirst())
                    .ifPresent(pkg -> sb.append('\n').append(PKG_BASE).append(pkg.getFileName().toString().replace(".pkg.csv", ".pkg.zip")));
            return Reply.ok(sb.append('\n').toString());
        }
        if (!path.startsWith("/pg3/products/pkg/")) return Reply.notFound(path);
        String name = decode(path.substring("/pg3/products/pkg/".length()));
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) return Reply.notFound(name);
        Path f = dataDir().resolve(name);
        if (name.endsWith(".pkg.zip")) {
            Path pkg = dataDir().resolve(name.replace(".pkg.zip", ".pkg.csv"));
            return Files.isRegularFile(pkg) ? new Reply(200, "application/zip", zip(pkg)) : Reply.notFound(name);
        }
        return Files.isRegularFile(f) ? new Reply(200, name.endsWith(".csv") ? "text/csv" : "text/plain", Files.readAllBytes(f))
                : Reply.notFound(name);
    }

    /** The component files of a package's indices that the stand-in holds. */
    static List<Path> zipMembers(Path pkg) {
        try {
            List<Path> out = new ArrayList<>();
            for (String[] f : packageIndices(pkg)) {
                Path idx = pkg.resolveSibling(f[0].trim() + ".index.csv");
                if (Files.isRegularFile(idx)) out.add(idx);
            }
            return out;
        } catch (IOException e) { return List.of(); }
    }

    /** A flat zip of the package file and its component files, built in memory. */
    static byte[] zip(Path pkg) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bos)) {
            List<Path> members = new ArrayList<>(List.of(pkg));
            members.addAll(zipMembers(pkg));
            for (Path m : members) {
                z.putNextEntry(new ZipEntry(m.getFileName().toString()));
                z.write(Files.readAllBytes(m));
                z.closeEntry();
            }
        }
        return bos.toByteArray();
    }

    // ---------------------------------------------------------------- ichart.finance.yahoo.com

    static Reply prices(Map<String, String> p) throws IOException {
        String sym = p.getOrDefault("s", "").trim().toUpperCase(Locale.ROOT);
        if (sym.isEmpty() || !knownSymbols().contains(sym)) return Reply.notFound("symbol " + sym);
        LocalDate today = LocalDate.now();
        LocalDate from, to;
        try {
            to = p.containsKey("f") ? date(p, "d", "e", "f") : today;
            from = p.containsKey("c") ? date(p, "a", "b", "c") : to.minusYears(1);
        } catch (NumberFormatException e) { throw new IllegalArgumentException("bad date in query"); }
        if (to.isAfter(today)) to = today;                       // no prices for days yet to come
        String g = p.getOrDefault("g", "d").toLowerCase(Locale.ROOT);
        Function<LocalDate, Object> period = switch (g) {
            case "w" -> d -> d.get(IsoFields.WEEK_BASED_YEAR) * 100 + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            case "m" -> d -> d.getYear() * 100 + d.getMonthValue();
            case "d" -> d -> d;
            default -> throw new IllegalArgumentException("g=" + g);
        };
        // bars oldest first, grouped into periods; each period dated by its first trading day
        LinkedHashMap<Object, List<double[]>> groups = new LinkedHashMap<>();
        LinkedHashMap<Object, LocalDate> firstDay = new LinkedHashMap<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            Object k = period.apply(d);
            firstDay.putIfAbsent(k, d);
            groups.computeIfAbsent(k, x -> new ArrayList<>()).add(bar(sym, d));
        }
        List<String> lines = new ArrayList<>();
        for (var e : groups.entrySet()) {
            List<double[]> b = e.getValue();
            double o = b.get(0)[0], c = b.get(b.size() - 1)[3], h = o, l = o, v = 0;
            for (double[] x : b) { h = Math.max(h, x[1]); l = Math.min(l, x[2]); v += x[4]; }
            lines.add(String.format(Locale.ROOT, "%s,%.2f,%.2f,%.2f,%.2f,%d,%.2f", firstDay.get(e.getKey()), o, h, l, c, (long) v, c));
        }
        Collections.reverse(lines);                                 // newest first
        StringBuilder sb = new StringBuilder("Date,Open,High,Low,Close,Volume,Adj Close\n");
        for (String l : lines) sb.append(l).append('\n');
        return Reply.text(200, "text/csv", sb.toString());
    }

    /** Yahoo's 0-based month, day, year parameters; out-of-range days roll over. */
    static LocalDate date(Map<String, String> p, String m, String d, String y) {
        return LocalDate.of(Integer.parseInt(p.get(y).trim()), 1, 1)
                .plusMonths(Integer.parseInt(p.getOrDefault(m, "0").trim()))
                .plusDays(Integer.parseInt(p.getOrDefault(d, "1").trim()) - 1);
    }

    static long mix(long z) {  // splitmix64 finaliser
        z = (z ^ (z >>> 30)) * 0xbf58476d1ce4e5b9L;
        z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;
        return z ^ (z >>> 31);
    }

    /** One day's open, high, low, close, volume for a symbol: deterministic, 2 decimals, low <= open,close <= high. */
    static double[] bar(String sym, LocalDate d) {
        long hs = mix(sym.hashCode()), n = d.toEpochDay(), r = mix(hs ^ (n * 0x9E3779B97F4A7C15L));
        double base = 10 + (hs >>> 1) % 290, ph1 = (hs >>> 20) % 628 / 100.0, ph2 = (hs >>> 40) % 628 / 100.0;
        double trend = base * (1 + 0.3 * Math.sin(n / 180.0 + ph1) + 0.08 * Math.sin(n / 23.0 + ph2));
        double o = round2(trend * (1 + ((r & 0x3ff) / 1023.0 - 0.5) * 0.03));
        double c = round2(trend * (1 + ((r >>> 10 & 0x3ff) / 1023.0 - 0.5) * 0.03));
        double h = round2(Math.max(o, c) + trend * (r >>> 20 & 0x3ff) / 1023.0 * 0.015);
        double l = Math.max(0.01, round2(Math.min(o, c) - trend * (r >>> 30 & 0x3ff) / 1023.0 * 0.015));
        return new double[] {o, h, l, c, 100_000 + (r >>> 40) % 5_000_000};
    }

    static double round2(double x) { return Math.round(x * 100) / 100.0; }

    // ---------------------------------------------------------------- ca.finance.yahoo.com

    static Reply lookup(Map<String, String> p) throws IOException {
        String pattern = p.getOrDefault("s", "").trim();
        int start;
        try { start = Math.max(1, Integer.parseInt(p.getOrDefault("b", "1").trim())); }
        catch (NumberFormatException e) { throw new IllegalArgumentException("b=" + p.get("b")); }
        List<String[]> hits = lookupRows().stream().filter(r -> matches(pattern, r)).collect(Collectors.toList());
        List<String[]> page = hits.subList(Math.min(start - 1, hits.size()), Math.min(start - 1 + PAGE, hits.size()));
        StringBuilder sb = new StringBuilder("<html><head><title>Symbol Lookup</title></head><body>\n<h2>Symbol Lookup</h2>\n<p>")
                .append(page.isEmpty() ? "No results from " + start + "; " : "Showing " + start + " - " + (start + page.size() - 1) + " of ")
                .append(hits.size()).append(" results for ").append(esc(pattern)).append("</p>\n<p>Add to My Portfolio</p>\n");
        if (!page.isEmpty()) {
            sb.append("<table>\n");
            for (String[] r : page) {
                sb.append("<tr>");
                for (int i = 0; i < 5; i++) sb.append("<td>").append(esc(r[i].trim())).append("</td>");
                sb.append("</tr>\n");
            }
            sb.append("</table>\n");
        }
        return Reply.html(sb.append("<p>View Quotes for: ").append(esc(pattern)).append("</p>\n</body></html>\n").toString());
    }

    /** Yahoo-style lookup: with * or ? a glob on the symbol, otherwise a substring of symbol or name; ignoring case. */
    static boolean matches(String pattern, String[] row) {
        if (pattern.isEmpty()) return false;
        String pat = pattern.toLowerCase(Locale.ROOT), sym = row[0].trim().toLowerCase(Locale.ROOT);
        if (pat.contains("*") || pat.contains("?")) {
            StringBuilder re = new StringBuilder();
            for (char ch : pat.toCharArray())
                re.append(ch == '*' ? ".*" : ch == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(ch)));
            return sym.matches(re.toString());
        }
        return sym.contains(pat) || row[1].toLowerCase(Locale.ROOT).contains(pat);
    }

    // ---------------------------------------------------------------- www.datatool.example / www.eodsite.example

    static String result(String title, String result, String msg) {
        return title + "\nRESULT[" + result + "]\nMSG: " + msg + "\n";
    }

    static Reply register(Map<String, String> p) {
        String title = "EOD Data Downloader - user registration";
        String[] keys = {"uname", "password", "fname", "lname", "email"};
        List<String> missing = new ArrayList<>();
        for (String k : keys) if (p.getOrDefault(k, "").trim().isEmpty()) missing.add(k);
        if (!missing.isEmpty())
            return Reply.ok(result(title, "FAILED", "Registration refused: missing " + String.join(", ", missing) + "."));
        String uname = p.get("uname").trim(), email = p.get("email").trim();
        synchronized (users) {
            if (users.containsKey(uname.toLowerCase(Locale.ROOT)))
                return Reply.ok(result(title, "USER_EXISTS", "Registration refused: the user name '" + uname + "' is already taken."));
            users.put(uname.toLowerCase(Locale.ROOT), Arrays.stream(keys).map(k -> p.get(k).trim()).toArray(String[]::new));
        }
        return Reply.ok(result(title, "SUCCESS", "Thank you, " + p.get("fname").trim() + " " + p.get("lname").trim()
                + ". User '" + uname + "' is registered; confirmation goes to " + email + "."));
    }

    /** The sign-in service: never signs anyone in, so the program stays at its basic (unpaid) level. */
    static Reply signIn(String path, Map<String, String> p) {
        if (path.toLowerCase(Locale.ROOT).contains("login") || p.containsKey("uname")) {
            String uname = p.getOrDefault("uname", "").trim();
            boolean known;
            synchronized (users) { known = users.containsKey(uname.toLowerCase(Locale.ROOT)); }
            String msg = uname.isEmpty() ? "Sign-in refused: no user name given."
                    : "Sign-in refused for user '" + uname + "'" + (known ? "" : " (not a registered user)")
                      + ": no paid subscription; you stay a basic user.";
            return Reply.ok(result("EOD Data Downloader - sign in", "FAILED", msg));
        }
        return Reply.html("<html><head><title>EOD site</title></head><body><h2>EOD site (stand-in)</h2><p>Page "
                + esc(path) + " is not available here. Sign in through the program.</p></body></html>\n");
    }
}
