/*
 * Wraps one thread in a public field; the no-argument constructor leaves it null.
 */
package briretia.utils;

public class DownloderThread {
  public Thread handler = null;

  public DownloderThread(Thread t) {
    handler = t;
  }
  public DownloderThread() {
  }
}
