/*
 * Runs the LoadQuery and LoadTest command-line tools in-process, captures what they print and
 * checks the summary line that counts total, successful, errored and failed runs. LoadQuery is
 * pointed at the database described by the WEBTRADE_* global variables, and LoadTest at the
 * service endpoint that startServer returns. Each tool is run twice: once where every run succeeds
 * and once where every run errors.
 */
package com.fs.dev.misc;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fs.bean.util.GlobalVariable;

import org.junit.jupiter.api.Test;

class LoadToolsTest {
	@Test
	void loadQueryPrintsTheSummaryOfItsQueries() throws Exception {
		// "-c 2" asks for two runs, so the summary must report total 2; the casts are needed
		// because getVariable hands back the values untyped.
		String[] args = {"-url", (String) GlobalVariable.getVariable("WEBTRADE_URL"),
				"-u", (String) GlobalVariable.getVariable("WEBTRADE_USER"),
				"-p", (String) GlobalVariable.getVariable("WEBTRADE_PASSWORD"),
				"-d", (String) GlobalVariable.getVariable("WEBTRADE_DRIVER"), "-c", "2", "-dbu", "loadquery-"};

		String printed = output(() -> LoadQuery.main(args));

		assertTrue(printed.contains("total : 2, success : 2, error : 0, fail : 0"), printed);

		// copyOf pads the array with two null slots, which are then filled with a query on a table
		// that does not exist, so the same two runs now both count as errors.
		String[] missing = java.util.Arrays.copyOf(args, args.length + 2);
		missing[args.length] = "-sql";
		missing[args.length + 1] = "select * from nosuchtable ";
		printed = output(() -> LoadQuery.main(missing));
		assertTrue(printed.contains("total : 2, success : 0, error : 2"), printed);
	}

	@Test
	void loadTestCountsAnsweredAndFailedRequests() throws Exception {
		String services = startServer();

		String printed = output(() -> LoadTest.main(new String[] {"-url", services + "Signup/signin", "-u", "load-", "-p", "x", "-c", "2"}));
		assertTrue(printed.contains("total : 2, success : 2, error : 0, fail : 0"), printed);

		// A service name the server does not know turns the single run into one error rather than
		// a success.
		printed = output(() -> LoadTest.main(new String[] {"-url", services + "NoSuchService/signin", "-c", "1"}));
		assertTrue(printed.contains("total : 1, success : 0, error : 1"), printed);
	}
}
