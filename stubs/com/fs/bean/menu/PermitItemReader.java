// Stand-in for the framework's com.fs.bean.menu.PermitItemReader, the permit interface that the
// menu tree's command line sets: it reads the rights the way PermitItemLoader does.
package com.fs.bean.menu;

public class PermitItemReader extends PermitItemLoader {
}
