package com.fs.dev.misc;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fs.bean.util.GlobalVariable;

import org.junit.jupiter.api.Test;

class LoadQueryTest {
	@Test
	void printsTheSummaryOfItsQueries() throws Exception {
		String[] args = {"-url", (String) GlobalVariable.getVariable("WEBTRADE_URL"),
				"-u", (String) GlobalVariable.getVariable("WEBTRADE_USER"),
				"-p", (String) GlobalVariable.getVariable("WEBTRADE_PASSWORD"),
				"-d", (String) GlobalVariable.getVariable("WEBTRADE_DRIVER"), "-c", "2", "-dbu", "loadquery-"};

		String printed = output(() -> LoadQuery.main(args));

		assertTrue(printed.contains("total : 2, success : 2, error : 0, fail : 0"), printed);
	}
}
