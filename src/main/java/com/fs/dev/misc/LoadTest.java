/*
 * Runs a concurrent HTTP load test from the command line. main builds one URL per simulated user,
 * carrying that user's name and the shared password as query parameters, wraps each in a
 * LoadThread and submits all of them to a fixed thread pool. Each LoadThread passes its URL to its
 * URLReader and records the elapsed time and whether an exception occurred. After the pool
 * terminates, finished() classifies every run against the interval and prints a summary.
 */
package com.fs.dev.misc;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoadTest {
    /**
     * All loaders added through addLoad, in submission order; finished() reads their flags and
     * timers.
     */
    private Vector vector = new Vector();
    /**
     * Success threshold in milliseconds, 30000 unless -t sets another value.
     */
    private long interval = 30000;
    public class LoadThread extends Thread {
        /**
         * Each loader owns its own reader, so pool threads do not share one.
         */
        private URLReader reader = new URLReader();
        private String url = null;
        private long timer = 0;
        private boolean finished = false;
        private boolean errored = false;
        public LoadThread(String url) {
            super("LoadThread");
            this.url = url;
        }
        /**
         * The timer covers only the submit call. An exception marks the run errored, but its time
         * still counts toward the max timer.
         */
        public void run() {
            this.finished = false;
            this.errored = false;
            long st1 = System.currentTimeMillis();
            try {
                this.reader.submit(this.url);
            } catch (Exception ex) {
                this.errored = true;
                ex.printStackTrace();
            }
            long st2 = System.currentTimeMillis();
            this.timer = (st2 - st1);
            this.finished = true;
            interrupt();
        }
        public long getTimer() {
            return this.timer;
        }
        public boolean isFinished() {
            return this.finished;
        }
        public boolean isErrored() {
            return this.errored;
        }
    }
    /**
     * Prints only when every loader reports finished. Runs without error under the interval are
     * successes, errored runs are errors, and the rest are fails. Example: 50 loaders with 2
     * errors and 45 quick runs print success 45, error 2, fail 3.
     */
    public void finished() {
        boolean allDone = true;
        int size = vector.size();;
        LoadThread t = null;
        // check whether all threads have finished
        for(int i=0,isz=size;i<isz;i++) {
            t = (LoadThread)vector.elementAt(i);
            if(t == null) continue;
            if(!t.isFinished()) {
                allDone = false;
                break;
            }
        }
        if (allDone) {
            long maxtimer = 0;
            int amounts   = 0;
            int errors    = 0;
            size = vector.size();
            for(int i=0;i<size;i++) {
                t = (LoadThread)vector.elementAt(i);
                if(t == null) continue;
                if(!t.isErrored()) {
                    if(interval > t.getTimer()) {
                        amounts++;
                    }
                } else {
                    errors++;
                }
                if(maxtimer < t.getTimer()) {
                    maxtimer = t.getTimer();
                }
            }
            System.out.println("Interval : " + interval + " msec., total : " + size + ", success : " + amounts + ", error : " + errors + ", fail : " + (size - errors - amounts) + ", max timer : " + maxtimer + " msec.");
        }
    }
    public void setInterval(long interval) {
        this.interval = interval;
    }
    /**
     * Null loaders are dropped, so the list only holds real threads.
     */
    public void addLoad(LoadThread loader) {
        if (loader == null) return;
        this.vector.addElement(loader);
    }
    public static void main(String[] paras) {
        try {
            String password = "PASSWORD",
                   url = "http://web.example:11480/WEBAUTHEN/signup/signin.jsp",
                   user = "user-";
            int counter = 100;
            LoadTest test = new LoadTest();
            // With no arguments only usage is printed; any argument starts a run with defaults for
            // flags not given.
            if (paras.length > 0) {
                String para = null;
                // Each flag reads the following argument as its value. A flag given last is
                // ignored, unknown words are skipped, and a bad -c or -t number ends the run in
                // the outer catch.
                for(int i=0,isz=paras.length;i<isz;i++) {
                    para = paras[i];
                    if (para.equalsIgnoreCase("-u")) {
                        if (paras.length > (i + 1)) {
                            user = paras[(i + 1)];
                        }
                    } else
                    if (para.equalsIgnoreCase("-p")) {
                        if (paras.length > (i + 1)) {
                            password = paras[(i + 1)];
                        }
                    } else
                    if (para.equalsIgnoreCase("-url")) {
                        if (paras.length > (i + 1)) {
                            url = paras[(i + 1)];
                        }
                    } else
                    if (para.equalsIgnoreCase("-c")) {
                        if (paras.length > (i + 1)) {
                            counter = Integer.parseInt(paras[(i + 1)]);
                        }
                    } else
                    if (para.equalsIgnoreCase("-t")) {
                        if (paras.length > (i + 1)) {
                            test.setInterval(Long.parseLong(paras[(i + 1)]));
                        }
                    }
                }
                int processor = Runtime.getRuntime().availableProcessors();
                // create thread pool with given size
                ExecutorService executor = Executors.newFixedThreadPool(counter);
                String aurl = null;
                LoadThread   loader = null;
                for(int i=0;i<counter;i++) {
                    // Both values are URL-encoded as UTF-8, and the parameters follow a "?", so
                    // the -url value must not already carry a query string. With user "user-", the
                    // first loader sends user=user-1, and a space in the password becomes "+".
                    aurl = url + "?user=" + java.net.URLEncoder.encode(user + (i + 1), "UTF-8") + "&password=" + java.net.URLEncoder.encode(password, "UTF-8");
                        loader = test.new LoadThread(aurl);
                        test.addLoad(loader);
                    executor.execute(loader);
                }
                // once you are done with ExecutorService, shutdown the executor
                executor.shutdown();
                while (!executor.isTerminated());
                System.out.println("Finished all threads, processor=" + processor);
                test.finished();
            } else {
                System.out.println("USAGE : " + LoadTest.class);
                System.out.println("\t-u user");
                System.out.println("\t-p password");
                System.out.println("\t-url url");
                System.out.println("\t-c counter");
                System.out.println("\t-t timer");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
