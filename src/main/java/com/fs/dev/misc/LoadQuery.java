/*
 * Runs a concurrent load test against a database from the command line. main parses flags, builds
 * one LoadThread per simulated user with that user's own query, and hands them all to a fixed
 * thread pool. Each LoadThread opens its own connection, runs its single query and records its
 * elapsed time plus finished and errored flags. LoadQuery keeps every thread in a list so that,
 * once the pool has terminated, finished() can classify each run against the interval and print
 * one summary line.
 */
package com.fs.dev.misc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoadQuery {
    /**
     * Every LoadThread registered through addLoad, in submission order; finished() walks it to
     * read each thread's flags and timer.
     */
    private Vector vector = new Vector();
    /**
     * Success threshold in milliseconds: a run without error that takes this long or longer counts
     * as a fail, not a success. The default is 30000, overridden with -t.
     */
    private long interval = 30000;
    /**
     * One simulated client. It is passed to an executor as a Runnable, so run() executes on a pool
     * thread while getName() still reports this object's own name.
     */
    public class LoadThread extends Thread {
        private String url = null;
        private String user = null;
        private String password = null;
        private String driver = null;
        private String sql = null;
        private long timer = 0;
        private boolean finished = false;
        private boolean errored = false;
        private int index = 0;
        public LoadThread(int index,String user,String password,String driver,String url) {
            super("LoadThread");
            this.index = index;
            this.user = user;
            this.password = password;
            this.driver = driver;
            this.url = url;
        }
        /**
         * Times the whole sequence of loading the driver, connecting and running the query, so the
         * timer includes connection setup. An exception marks the run errored but still records
         * the time up to the failure.
         */
        public void run() {
            this.finished = false;
            this.errored = false;
            long st1 = System.currentTimeMillis();
            Connection conn = null;
            Statement stm = null;
            try {
                Class.forName(driver);
                conn = DriverManager.getConnection(url,user,password);
                stm = conn.createStatement();
                stm.executeQuery(sql);
                // Measured from the same start as the timer, so this printed figure also includes
                // driver loading and connecting.
                long ct2 = System.currentTimeMillis();
                System.out.println("execute response time : " + (ct2 - st1) + " msecs.");
            } catch (Exception ex) {
                this.errored = true;
                ex.printStackTrace();
                System.out.println(this.getName() + " : error : " + ex.getMessage());
            }
            // Taken before the connection is closed, so close time is not part of the timer.
            long st2 = System.currentTimeMillis();
            this.timer = (st2 - st1);
            try { if (conn != null) conn.close(); } catch (Exception ex) { }
            // Set only after the timer and the close are done; finished() prints nothing while any
            // thread still reports false here.
            this.finished = true;
            System.out.println("stopping " + this.getName() + " : " + this.timer);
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
        /**
         * Must be called before the thread runs, because run() executes whatever sql holds at that
         * moment.
         */
        public void setQuery(String sql) {
            this.sql = sql;
        }
    }
    /**
     * Prints the summary only when every registered thread reports finished; otherwise it returns
     * without output. A run is a success when not errored and faster than interval, an error when
     * errored, and a fail otherwise. Max timer includes errored runs. Example: 100 threads with 3
     * errors and 90 quick runs print success 90, error 3, fail 7.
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
            System.out.println("Interval : " + interval + ", " + "total : " + size + ", success : " + amounts + ", error : " + errors + ", fail : " + (size - errors - amounts) + ", max timer : " + maxtimer);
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
    /**
     * With no arguments only the usage text is printed. Any argument, even an unknown one, starts
     * a run that uses defaults for the flags not given.
     */
    public static void main(String[] paras) {
        try {
            String url = "jdbc:mysql://db.example:3306/authendb",
                   user = "authdba",
                   password = "PASSWORD",
                   driver = "com.mysql.jdbc.Driver",
                   sql = "select * from tuser ",
                   dbuser = "user-";
            int counter = 100;
            LoadQuery test = new LoadQuery();
            if (paras.length > 0) {
                String para = null;
                // Each flag takes the next argument as its value, and that value is also examined
                // as a word on the next pass. A flag given last is ignored, unknown words are
                // skipped, and a repeated flag keeps its later value.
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
                    if (para.equalsIgnoreCase("-d")) {
                        if (paras.length > (i + 1)) {
                            driver = paras[(i + 1)];
                        }
                    } else
                    if (para.equalsIgnoreCase("-url")) {
                        if (paras.length > (i + 1)) {
                            url = paras[(i + 1)];
                        }
                    } else
                    if (para.equalsIgnoreCase("-c")) {
                        if (paras.length > (i + 1)) {
                            // A non-numeric value throws NumberFormatException. The outer catch
                            // prints it, and the run ends before any thread starts.
                            counter = Integer.parseInt(paras[(i + 1)]);
                        }
                    } else
                    if (para.equalsIgnoreCase("-t")) {
                        if (paras.length > (i + 1)) {
                            // The value is in milliseconds and replaces the 30000 default.
                            test.setInterval(Long.parseLong(paras[(i + 1)]));
                        }
                    } else
                    if (para.equalsIgnoreCase("-sql")) {
                        if (paras.length > (i + 1)) {
                            sql = paras[(i + 1)];
                        }
                    } else
                    if (para.equalsIgnoreCase("-dbu")) {
                        if (paras.length > (i + 1)) {
                            dbuser = paras[(i + 1)];
                        }
                    }
                }
                // Only printed in the final line; the pool size does not depend on it.
                int processor = Runtime.getRuntime().availableProcessors();
                // create thread pool with given size
                ExecutorService executor = Executors.newFixedThreadPool(counter);
                LoadThread   loader = null;
                for(int i=0;i<counter;i++) {
                        // Indexes start at 1, so with dbuser "user-" the queries (sql followed by the
                        // condition) look up user-1 through user-N.
                        loader = test.new LoadThread((i + 1),user,password,driver,url);
                        // The condition is appended directly, so a -sql value must end in a space
                        // and carry no where clause of its own, as the default does.
                        loader.setQuery(sql + "where username='" + dbuser + (i + 1) + "'");
                        test.addLoad(loader);
                    executor.execute(loader);
                }
                // once you are done with ExecutorService, shutdown the executor
                executor.shutdown();
                while (!executor.isTerminated());
                System.out.println("Finished all threads, processor=" + processor);
                test.finished();
            } else {
                System.out.println("USAGE : " + LoadQuery.class);
                System.out.println("\t-u user");
                System.out.println("\t-p password");
                System.out.println("\t-d driver");
                System.out.println("\t-url url");
                System.out.println("\t-c counter");
                System.out.println("\t-t timer");
                System.out.println("\t-sql query");
                System.out.println("\t-dbu db user");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
