-- MariaDB schema of the Security services (database authendb).
-- One database serves the WEBTRADE section and the AUTHENREF prefix that SigninData puts before
-- tcomp/tcategory (com.fs.wt.util.WTUtility.getDomainDB with AUTHENREF_DATABASE=mysql).
-- Types follow java.sql.Types in addSchema and the rs.getXxx calls of the code.

-- ---------- users ----------
CREATE TABLE tuser (
  userid             VARCHAR(50)  NOT NULL,
  username           VARCHAR(50)  NOT NULL,          -- login name: SigninData.retrieve matches it
  userpassword       VARCHAR(255) NULL,              -- PasswordManager.getEncryptPassword(...) text
  pin                VARCHAR(255) NULL,
  startdate          DATE         NULL,
  enddate            DATE         NULL,
  passwordexpiredate DATE         NULL,
  role               VARCHAR(50)  NULL,
  status             CHAR(1)      NULL,              -- 'A' active, 'P' (E005), 'C' (E006)
  photoimage         VARCHAR(255) NULL,
  showphoto          CHAR(1)      NULL,              -- '0' hides photoimage
  firstpage          VARCHAR(100) NULL,              -- tprog.programid or a path
  theme              VARCHAR(100) NULL,
  loginfailtimes     TINYINT      NOT NULL DEFAULT 0,
  lockflag           CHAR(1)      NOT NULL DEFAULT '0',
  openwindow         CHAR(1)      NULL,
  firstloginflag     CHAR(1)      NULL,              -- '1' = must change password
  changeflag         CHAR(1)      NULL,
  combineflag        VARCHAR(10)  NULL,
  email              VARCHAR(100) NULL,              -- only here, never in tuserinfo (ResetPasswordData uses it unqualified)
  PRIMARY KEY (userid),
  UNIQUE KEY uk_tuser_username (username)
);

CREATE TABLE tuserinfo (
  userid         VARCHAR(50)  NOT NULL,
  custcode       VARCHAR(20)  NOT NULL,
  customer       VARCHAR(100) NULL,
  cardid         VARCHAR(30)  NULL,
  cardissuedate  DATE         NULL,
  cardexpiredate DATE         NULL,
  birthday       DATE         NULL,
  sex            CHAR(1)      NULL,
  nationcode     VARCHAR(3)   NULL,
  titlecode      VARCHAR(10)  NULL,
  tname          VARCHAR(100) NULL,
  tsurname       VARCHAR(100) NULL,
  ename          VARCHAR(100) NULL,
  esurname       VARCHAR(100) NULL,
  branch         VARCHAR(10)  NULL,
  site           VARCHAR(10)  NULL,
  subtype        VARCHAR(10)  NULL,
  PRIMARY KEY (userid, custcode)
);

CREATE TABLE tadmininfo (                            -- read instead of tuserinfo for ADMINISTRATOR_GROUPS members
  userid         VARCHAR(50)  NOT NULL,
  site           VARCHAR(10)  NOT NULL DEFAULT '',
  title          VARCHAR(10)  NULL,                  -- selected as "title titlecode"
  cardid         VARCHAR(30)  NULL,
  cardissuedate  DATE         NULL,
  cardexpiredate DATE         NULL,
  birthday       DATE         NULL,
  sex            CHAR(1)      NULL,
  nationcode     VARCHAR(3)   NULL,
  tname          VARCHAR(100) NULL,
  tsurname       VARCHAR(100) NULL,
  ename          VARCHAR(100) NULL,
  esurname       VARCHAR(100) NULL,
  PRIMARY KEY (userid, site)
);

CREATE TABLE tusergrp (
  userid    VARCHAR(50) NOT NULL,
  groupname VARCHAR(50) NOT NULL,                    -- 'TRIALUSER', 'INVESTOR', 'ADMIN', ...
  rolename  VARCHAR(50) NULL,
  PRIMARY KEY (userid, groupname)
);

-- ---------- menu / products ----------
CREATE TABLE tprod (
  product VARCHAR(50)  NOT NULL,
  url     VARCHAR(255) NULL,
  capital CHAR(1)      NULL,                         -- '1'/'Y' = upper-case first page folder
  PRIMARY KEY (product)
);
CREATE TABLE tprodgrp (
  groupname VARCHAR(50) NOT NULL,
  product   VARCHAR(50) NOT NULL,
  PRIMARY KEY (groupname, product)
);
CREATE TABLE tprog (
  programid VARCHAR(50) NOT NULL,
  product   VARCHAR(50) NULL,
  PRIMARY KEY (programid)
);

-- ---------- system settings ----------
CREATE TABLE tcomp (                                 -- one row
  systemdate   DATE NULL,                            -- WTLibrary.getSystemDate
  s_systemdate DATE NULL,                            -- SigninData.retrieve
  s_tomorrow   DATE NULL,
  s_yesterday  DATE NULL
);
CREATE TABLE tcategory (
  category VARCHAR(30)  NOT NULL,                    -- 'WEBTRADE'
  colname  VARCHAR(30)  NOT NULL,                    -- 'USETRADEAPP', 'ONEPINACCOUNT'
  colval   VARCHAR(255) NULL,
  effdate  DATE         NOT NULL DEFAULT '1900-01-01',
  PRIMARY KEY (category, colname, effdate)
);

-- ---------- password policy ----------
CREATE TABLE tppwd (
  userid            VARCHAR(50) NOT NULL,            -- a userid, a policy-group name, or 'DEFAULT'
  groupflag         CHAR(1)     NOT NULL,            -- '0' own policy, '1' group/DEFAULT policy
  maxloginfailtime  SMALLINT    NOT NULL DEFAULT 0,
  pwdexpireday      SMALLINT    NOT NULL DEFAULT 0,
  alertbeforeexpire SMALLINT    NOT NULL DEFAULT 0,
  timenotusedoldpwd SMALLINT    NOT NULL DEFAULT 0,
  notloginafterday  SMALLINT    NOT NULL DEFAULT 0,
  notchgpwduntilday SMALLINT    NOT NULL DEFAULT 0,
  checkreservepwd   CHAR(1)     NULL,
  checkdictpwd      CHAR(1)     NULL,
  minpwdlength      SMALLINT    NOT NULL DEFAULT 0,
  maxpwdlength      SMALLINT    NOT NULL DEFAULT 0,
  alphainpwd        SMALLINT    NOT NULL DEFAULT 0,
  digitinpwd        SMALLINT    NOT NULL DEFAULT 0,
  otherinpwd        SMALLINT    NOT NULL DEFAULT 0,
  maxsamechar       SMALLINT    NOT NULL DEFAULT 0,
  mindiffchar       SMALLINT    NOT NULL DEFAULT 0,
  maxarrangechar    SMALLINT    NOT NULL DEFAULT 0,
  PRIMARY KEY (userid)
);
CREATE TABLE tpolicygrp (                            -- PolicyData.retrieve (scalar subquery: one row per userid)
  userid      VARCHAR(50) NOT NULL,
  policygroup VARCHAR(50) NOT NULL,
  PRIMARY KEY (userid)
);
CREATE VIEW tpolicygroup AS                          -- Cacher / CacheTriggerHandler spell it this way
  SELECT userid, policygroup FROM tpolicygrp;

-- ---------- accounts and PINs ----------
CREATE TABLE ttradeprod (
  tradeprodid   VARCHAR(20)  NOT NULL,
  nametradeprod VARCHAR(100) NULL,                   -- Validation, ChangePasswordData
  prodname      VARCHAR(50)  NULL,                   -- compared as LOWER(prodname) (ValidatePinData, UserAccessorData)
  usepin        CHAR(1)      NOT NULL DEFAULT '0',
  PRIMARY KEY (tradeprodid)
);
CREATE TABLE tacct (
  account  VARCHAR(20) NOT NULL,
  custcode VARCHAR(20) NULL,
  custacct CHAR(1)     NULL,                         -- '1' CASH, 'H', '6', 'I', 'F' (AuthenAccessor.getDesCustAcct)
  branch   VARCHAR(10) NULL,
  PRIMARY KEY (account)
);
CREATE TABLE tuseraccprod (
  userid      VARCHAR(50) NOT NULL,
  account     VARCHAR(20) NOT NULL,
  tradeprodid VARCHAR(20) NOT NULL,
  xchgmkt     VARCHAR(10) NULL,
  mktid       VARCHAR(10) NULL,
  acctstatus  VARCHAR(10) NULL,
  PRIMARY KEY (userid, account, tradeprodid)
);
CREATE TABLE taccpin (
  account           VARCHAR(20)  NOT NULL,
  tradeprodid       VARCHAR(20)  NOT NULL,
  userid            VARCHAR(50)  NOT NULL,
  pin               VARCHAR(255) NULL,               -- encrypted PIN
  pinloginfailtimes SMALLINT     NOT NULL DEFAULT 0, -- must not be NULL: Validation/ChangePinData parseInt it
  pinlockflag       CHAR(1)      NOT NULL DEFAULT '0',
  pinexpiredate     DATE         NULL,
  PRIMARY KEY (account, tradeprodid),                -- setKeyField(account, tradeprodid)
  KEY k_taccpin_user (userid)
);
CREATE TABLE tppin (                                 -- PIN policy: own / group / 'DEFAULT' rows
  userid           VARCHAR(50) NOT NULL,
  account          VARCHAR(50) NOT NULL,
  tradeprodid      VARCHAR(50) NOT NULL DEFAULT '',  -- PinData/TPPINData.insert omit it
  groupflag        CHAR(1)     NOT NULL,
  maxloginfailtime SMALLINT    NOT NULL DEFAULT 0,
  minpinlength     SMALLINT    NOT NULL DEFAULT 0,
  maxpinlength     SMALLINT    NOT NULL DEFAULT 0,
  maxsamedigit     SMALLINT    NOT NULL DEFAULT 0,
  mindiffdigit     SMALLINT    NOT NULL DEFAULT 0,
  maxarrangedigit  SMALLINT    NOT NULL DEFAULT 0,
  loginfailtime    SMALLINT    NULL,                 -- only Validation.getUserLockTimes (no caller)
  PRIMARY KEY (userid, account, tradeprodid)
);
CREATE TABLE tpinpolicygrp (
  userid         VARCHAR(50) NOT NULL,
  account        VARCHAR(20) NOT NULL,
  tradeprodid    VARCHAR(20) NOT NULL,
  pinpolicygroup VARCHAR(50) NOT NULL,
  PRIMARY KEY (userid, account, tradeprodid)
);

-- ---------- sessions ----------
CREATE TABLE wsinout (                               -- must NOT have a username column (a.*, b.username)
  userid     VARCHAR(50)  NULL,
  sesskey    VARCHAR(100) NOT NULL,
  accessor   LONGBLOB     NULL,                      -- stringToBytes / bytesToString
  logintime  DATETIME     NULL,
  logouttime DATETIME     NULL,
  delflag    CHAR(1)      NOT NULL DEFAULT '0',      -- '0' active, '1' closed
  clientip   VARCHAR(45)  NULL,
  PRIMARY KEY (sesskey),
  KEY k_wsinout_user (userid, delflag)
);
CREATE TABLE hwsinout (                              -- filled by "insert into hwsinout select curdate(),..." (column ORDER matters)
  histdate   DATE         NULL,                      -- the day the row was archived: curdate()
  userid     VARCHAR(50)  NULL,
  sesskey    VARCHAR(100) NULL,
  accessor   LONGBLOB     NULL,
  clientip   VARCHAR(45)  NULL,
  logintime  DATETIME     NULL,
  logouttime DATETIME     NULL,
  delflag    CHAR(1)      NULL
);

-- ---------- group rights: GroupData.main writes them, PermitItemLoader (AuthenMenuTree) reads them ----------
CREATE TABLE tpright (
  groupname VARCHAR(50) NOT NULL,
  programid VARCHAR(50) NOT NULL,
  insflag   CHAR(1) NULL,
  updflag   CHAR(1) NULL,
  delflag   CHAR(1) NULL,
  queryflag CHAR(1) NULL,
  PRIMARY KEY (groupname, programid)
);

-- ---------- histories (PasswordLibrary) ----------
CREATE TABLE tpwdhistory (                           -- a password replaced by a change or a reset
  userid       VARCHAR(50)  NOT NULL,
  userpassword VARCHAR(255) NULL,                    -- encrypted, as tuser.userpassword
  changetime   DATETIME     NOT NULL,                -- when it was replaced
  KEY k_tpwdhistory_user (userid, changetime)
);
CREATE TABLE taccpinhistory (                        -- a PIN change (insertHistoryTaccpin)
  userid      VARCHAR(50)  NULL,
  account     VARCHAR(20)  NULL,
  tradeprodid VARCHAR(20)  NULL,
  oldpin      VARCHAR(255) NULL,
  pin         VARCHAR(255) NULL,                     -- the new PIN, encrypted
  changetime  DATETIME     NOT NULL,
  changeby    VARCHAR(50)  NULL
);

-- ---------- audit trail (framework DBAuditLogger; GroupData.insert writes it) ----------
CREATE TABLE tauditlog (
  owner   VARCHAR(50)  NULL,                         -- the user
  process VARCHAR(50)  NULL,                         -- the program
  action  VARCHAR(20)  NULL,
  content TEXT         NULL,
  logtime DATETIME     NULL,
  seqno   INT          NULL                          -- order within one logtime
);

-- ---------- seed rows ----------
-- The DEFAULT password policy that every user falls back to (PolicyData.retrieve): three failed
-- sign-ins lock the user, a new password lasts 90 days.
INSERT INTO tppwd (userid, groupflag, maxloginfailtime, pwdexpireday) VALUES ('DEFAULT', '1', 3, 90);
-- The DEFAULT PIN policy (PinData.retrieve): PINs of 4 to 8 digits (new PINs take the minimum),
-- three wrong PINs lock the PIN.
INSERT INTO tppin (userid, account, tradeprodid, groupflag, maxloginfailtime, minpinlength, maxpinlength)
  VALUES ('DEFAULT', 'DEFAULT', 'DEFAULT', '1', 3, 4, 8);
