/*
 * Tests that write package files into a JUnit temporary folder and read them back. A package
 * definition and its index components make a round trip. Watch lists are saved, found by file
 * name, built from a user package and deleted. Package downloads go through the local proxy that
 * Gui.serve sets up. Plain and zipped files are fetched over HTTPS from a server the test starts.
 * The options-based tests each build fresh default options rooted at their own folder, so the
 * index subfolder holds only what that test writes.
 */
package briretia;

import static org.junit.jupiter.api.Assertions.*;

import briretia.Symbol.TradeSymbol;

import brisaTo.AM_FileIO;
import brisaTo.ReadZip;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Package definitions, component files and watch lists, written and read back. */
class PackageFilesTest {

    /**
     * Not static, so each test method gets its own empty folder.
     */
    @TempDir Path dir;

    /**
     * Builds default options on the temp folder, with the trailing separator Gui.start also
     * passes, and creates their folders so later writes into index/ succeed.
     */
    private EOD_OptionsMgr options() {
        EOD_OptionsMgr opts = EOD_OptionsMgr.makeDefault(dir.toString() + File.separator);
        opts.makedirs();
        return opts;
    }

    @Test
    void packageAndComponentsRoundTrip() throws Exception {
        EOD_OptionsMgr opts = options();
        TradePackage pkg = TradePackage.createPkgUSMarkets();
        TradeSymbol gspc = pkg.getIndex("^GSPC");
        gspc.addUniqueSymbol(new TradeSymbol("IBM", "Intl Business Machines", "US", "US", gspc, false, -1));
        gspc.addUniqueSymbol(new TradeSymbol("MSFT", "Microsoft", "US", "US", gspc, false, -1));
        assertTrue(gspc.write2FileIndexDefinition(opts, false));
        assertTrue(pkg.writePackageDefinition(opts, true));

        // The definition is saved in index/ under the package name plus .pkg.csv.
        assertTrue(new File(dir.toFile(), "index" + File.separator + "USMarkets.pkg.csv").isFile());
        TradePackage read = TradePackage.readPackageDefinition(opts, "USMarkets");
        assertEquals(pkg.size(), read.size());
        // ^ETFS reads back with both its historical-data and download-definition flags cleared.
        assertFalse(read.getIndex("^ETFS").bHistoricalDataAvailable);
        assertFalse(read.getIndex("^ETFS").bDownlaodDefinetion);
        // Returns 1 here, since only ^GSPC had a components file written in this folder.
        assertEquals(1, read.readIndexComponents(opts));
        // Lookups ignore case: ^gspc, msft and ibm find the entries stored as ^GSPC, MSFT and IBM.
        TradeSymbol readIdx = read.getIndex("^gspc");
        assertEquals("Microsoft", readIdx.getSymbol("msft").sDesc);
        // Reading links each component to the index object it was read into, not to a different
        // copy.
        assertSame(readIdx, readIdx.getSymbol("IBM").parent);
        assertEquals(2, read.countComponents());
        assertTrue(read.contains("ibm"));

        // a rewrite replaces the file's lines instead of appending to them
        readIdx.indexComponentsList.remove(0);
        // After one of the two components is removed, the count read back is 1; an appending write
        // would leave more lines.
        readIdx.write2FileIndexDefinition(opts, false);
        assertEquals(1, readIdx.readFileIndexComponents(opts));
    }

    @Test
    void watchListFoundByItsFileName() throws Exception {
        EOD_OptionsMgr opts = options();
        TradePackage wl = TradePackage.createPkgCustomUser();
        // A watch list is an index made in the custom user package; its components go to
        // tech.wl.index.csv.
        TradeSymbol tech = TradeSymbol.createIndexWatchList(wl, "tech", "tech");
        wl.addIndex(tech);
        // The blank entry is dropped on write, so the file holds exactly the two symbols.
        tech.write2FileIndexComponents(Arrays.asList("IBM", "", "BIDU"), opts, true);
        wl.writePackageDefinition(opts, true);

        Path file = dir.resolve("index").resolve("tech.wl.index.csv");
        assertEquals(Arrays.asList("IBM", "BIDU"), Files.readAllLines(file));
        // as the watch-list picker loads a chosen file
        String name = file.getFileName().toString().replace(".wl.index.csv", "");
        TradeSymbol picked = TradeSymbol.createIndexWatchList(wl, name, name);
        assertEquals(2, picked.readFileIndexComponents(opts));
        // indices of the watch list package read back are watch lists
        TradePackage readWl = TradePackage.readPackageDefinition(opts, TradePackage.cPKG_WatchList);
        assertEquals(2, readWl.getIndex("tech").readFileIndexComponents(opts));

        // Deleting removes both the components file and the list's entry from the saved
        // definition, as the two checks below show.
        readWl.getIndex("tech").delete(opts, true);
        assertFalse(Files.exists(file));
        assertNull(TradePackage.readPackageDefinition(opts, TradePackage.cPKG_WatchList).getIndex("tech"));
    }

    @Test
    void userPackageBecomesTheWatchListsKeepingEachList() throws Exception {
        EOD_OptionsMgr opts = options();
        Path index = dir.resolve("index");
        // A hand-written user package with indexes tech and bank, whose component files hold one
        // and two symbols.
        Files.writeString(index.resolve("myPackage.pkg.csv"),
                "1;2;01/02/2024\n2;myPackage;my Package;US\ntech;US;HistData;UnDef;Tech\nbank;US;HistData;UnDef;Bank\n");
        Files.writeString(index.resolve("tech.index.csv"), "IBM\n");
        Files.writeString(index.resolve("bank.index.csv"), "JPM\nC\n");
        // The user package is registered in the options before createPkgWatchList runs, and the
        // converted lists keep their counts: tech 1, bank 2.
        opts.addPackage(TradePackage.readPackageDefinition(opts, TradePackage.cPKG_CUSTOMUSER));
        assertTrue(TradePackage.createPkgWatchList(opts, TradePackage.cPKG_WatchList));
        TradePackage wl = TradePackage.readPackageDefinition(opts, TradePackage.cPKG_WatchList);
        assertEquals(1, wl.getIndex("tech").readFileIndexComponents(opts));
        assertEquals(2, wl.getIndex("bank").readFileIndexComponents(opts));
    }

    @Test
    void packageDownloadKeepsAFileTheServerGivesUndatedAndEndsWhenUnreachable() throws Exception {
        EOD_OptionsMgr opts = options();
        // Sets http.proxyHost and http.proxyPort to the local server, so the package download is
        // answered from there.
        Gui.serve();
        Path served = Files.createDirectories(dir.resolve("served")), index = dir.resolve("index");
        // A is served with a dated header and one index file. B is served without a date, while
        // the local B already has one.
        Files.writeString(served.resolve("A.pkg.csv"), "1;2;01/02/2024\n1;A;A;US\n^AX;US;HistData;Def;AX\n");
        Files.writeString(served.resolve("^AX.index.csv"), "IBM\n");
        Files.writeString(served.resolve("B.pkg.csv"), "1;2\n1;B;B;US\n"); // no date in the header row
        Files.writeString(index.resolve("B.pkg.csv"), "1;2;01/02/2024\n1;B;B;US\n");
        // Set only around the download and cleared in finally, so later tests do not see it.
        System.setProperty("standin.data", served.toString());
        try {
            assertTrue(TradePackage.downloadPackages(opts, false));
        } finally {
            System.clearProperty("standin.data");
        }
        assertTrue(Files.exists(index.resolve("A.pkg.csv")));
        // The local B keeps its dated header, because the served copy carries no date.
        assertEquals("1;2;01/02/2024", Files.readAllLines(index.resolve("B.pkg.csv")).get(0));

        String port = System.getProperty("http.proxyPort");
        int closed;
        // Opening and closing a socket on port 0 yields a port with no listener. Through it the
        // proxy is unreachable, and downloadPackages then returns false instead of throwing.
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        System.setProperty("http.proxyPort", Integer.toString(closed));
        try {
            assertFalse(TradePackage.downloadPackages(opts, false));
        } finally {
            // The working proxy port is restored so later tests in this JVM still reach the
            // server.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    void secureAddressesAreReadFromTheWeb() throws Exception {
        // a web server with a certificate of its own, which this test's JVM trusts
        Path ks = dir.resolve("ks.p12");
        // keytool from the running JDK writes a key pair with a self-signed certificate for
        // localhost into a PKCS12 store; a non-zero exit code fails the test.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-keystore", ks.toString(), "-storepass", "secret", "-keyalg", "RSA", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost").inheritIO().start();
        assertEquals(0, p.waitFor());
        KeyStore k = KeyStore.getInstance(ks.toFile(), "secret".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(k, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
        // The same store is the server's key store and the client's trust store, so its
        // self-signed certificate is accepted.
        tmf.init(k);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // Becomes the default for every HttpsURLConnection opened afterwards in this JVM.
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());

        byte[] csv = "IBM;Intl Business Machines\nMSFT;Microsoft\n".getBytes();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // A zip with the single entry T.index.csv holding the same CSV bytes.
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry("T.index.csv"));
            z.write(csv);
        }
        // Listens on loopback at a free port; any path ending in .zip gets the zip, and every
        // other path gets the CSV text.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestURI().getPath().endsWith(".zip") ? zip.toByteArray() : csv;
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String base = "https://localhost:" + server.getAddress().getPort() + "/";
            List<String> lines = List.of("IBM;Intl Business Machines", "MSFT;Microsoft");
            assertEquals(lines, AM_FileIO.readTextFileAsLines(base + "T.index.csv", true));
            // Returns 1 for the single entry and writes T.index.csv into the temp folder, which is
            // checked next.
            assertEquals(1, ReadZip.unzipFiles(base + "p.zip", dir.toString(), true));
            assertEquals(lines, Files.readAllLines(dir.resolve("T.index.csv")));
        } finally {
            server.stop(0);
        }
    }
}
