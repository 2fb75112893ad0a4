-- Stand-in for a Sybase 12 server: its catalogue, one schema per database (master and sales),
-- seeded by standin.sybase.SybaseServer. The columns of each table are those of the
-- repository's SYBASE12_* table after DB_ID, in the same order.
CREATE SCHEMA MASTER;
CREATE SCHEMA SALES;
SET SCHEMA SALES;
CREATE TABLE sysalternates (suid INT NOT NULL, altsuid INT NOT NULL);
CREATE TABLE syscolumns (id INT NOT NULL, number INT DEFAULT 0 NOT NULL, colid INT NOT NULL,
  status INT DEFAULT 0 NOT NULL, type INT NOT NULL, length INT NOT NULL, "OFFSET" INT DEFAULT 0 NOT NULL,
  usertype INT NOT NULL, cdefault INT DEFAULT 0 NOT NULL, domain INT DEFAULT 0 NOT NULL,
  name VARCHAR(30) NOT NULL, printfmt VARCHAR(255), prec INT, scale INT, remote_type INT,
  remote_name VARCHAR(30));
CREATE TABLE syscomments (id INT NOT NULL, number INT DEFAULT 0 NOT NULL, colid INT NOT NULL,
  texttype INT DEFAULT 0 NOT NULL, language INT DEFAULT 0 NOT NULL, text VARCHAR(255),
  colid2 INT DEFAULT 0 NOT NULL, status INT);
CREATE TABLE sysconstraints (colid INT NOT NULL, spare1 INT DEFAULT 0 NOT NULL, constrid INT NOT NULL,
  tableid INT NOT NULL, error INT DEFAULT 0 NOT NULL, status INT NOT NULL, spare2 INT DEFAULT 0 NOT NULL);
CREATE TABLE sysdepends (id INT NOT NULL, number INT NOT NULL, depid INT NOT NULL,
  depnumber INT NOT NULL, status INT NOT NULL, selall INT NOT NULL, resultobj INT NOT NULL,
  readobj INT NOT NULL);
CREATE TABLE sysindexes (name VARCHAR(30), id INT NOT NULL, indid INT NOT NULL,
  doampg INT DEFAULT 0 NOT NULL, ioampg INT DEFAULT 0 NOT NULL, oampgtrips INT DEFAULT 0 NOT NULL,
  status2 INT NOT NULL, ipgtrips INT DEFAULT 0 NOT NULL, first INT DEFAULT 0 NOT NULL,
  root INT DEFAULT 0 NOT NULL, distribution INT DEFAULT 0 NOT NULL, usagecnt INT DEFAULT 0 NOT NULL,
  segment INT DEFAULT 1 NOT NULL, status INT NOT NULL, maxrowsperpage INT DEFAULT 0 NOT NULL,
  minlen INT DEFAULT 0 NOT NULL, maxlen INT DEFAULT 0 NOT NULL, maxirow INT DEFAULT 0 NOT NULL,
  keycnt INT NOT NULL, keys1 VARBINARY(255), keys2 VARBINARY(255), soid INT DEFAULT 0 NOT NULL,
  csid INT DEFAULT 0 NOT NULL, base_partition INT, fill_factor INT, res_page_gap INT,
  exp_rowsize INT, keys3 VARBINARY(255));
CREATE TABLE syskeys (id INT NOT NULL, type INT NOT NULL, depid INT, keycnt INT, size INT,
  key1 INT, key2 INT, key3 INT, key4 INT, key5 INT, key6 INT, key7 INT, key8 INT,
  depkey1 INT, depkey2 INT, depkey3 INT, depkey4 INT, depkey5 INT, depkey6 INT, depkey7 INT,
  depkey8 INT);
CREATE TABLE sysobjects (name VARCHAR(30) NOT NULL, id INT NOT NULL, uid INT NOT NULL,
  type CHAR(2) NOT NULL, userstat INT DEFAULT 0 NOT NULL, sysstat INT DEFAULT 0 NOT NULL,
  indexdel INT DEFAULT 0 NOT NULL, schemacnt INT DEFAULT 0 NOT NULL, sysstat2 INT DEFAULT 0 NOT NULL,
  crdate TIMESTAMP DEFAULT TIMESTAMP '2001-01-05 10:30:00' NOT NULL,
  expdate TIMESTAMP DEFAULT TIMESTAMP '2001-01-05 10:30:00' NOT NULL,
  deltrig INT DEFAULT 0 NOT NULL, instrig INT DEFAULT 0 NOT NULL, updtrig INT DEFAULT 0 NOT NULL,
  seltrig INT DEFAULT 0 NOT NULL, ckfirst INT DEFAULT 0 NOT NULL, cache INT DEFAULT 0 NOT NULL,
  audflags INT, objspare INT DEFAULT 0 NOT NULL, versionts VARBINARY(12));
CREATE TABLE sysprocedures (type INT NOT NULL, id INT NOT NULL, sequence INT NOT NULL,
  status INT NOT NULL, number INT NOT NULL, version INT);
CREATE TABLE sysprotects (id INT NOT NULL, uid INT NOT NULL, action INT NOT NULL,
  protecttype INT NOT NULL, columns VARBINARY(32), grantor INT);
CREATE TABLE sysreferences (indexid INT NOT NULL, constrid INT NOT NULL, tableid INT NOT NULL,
  reftabid INT NOT NULL, keycnt INT NOT NULL, status INT DEFAULT 0 NOT NULL, frgndbid INT NOT NULL,
  pmrydbid INT NOT NULL, spare2 INT DEFAULT 0 NOT NULL,
  fokey1 INT DEFAULT 0 NOT NULL, fokey2 INT DEFAULT 0 NOT NULL, fokey3 INT DEFAULT 0 NOT NULL,
  fokey4 INT DEFAULT 0 NOT NULL, fokey5 INT DEFAULT 0 NOT NULL, fokey6 INT DEFAULT 0 NOT NULL,
  fokey7 INT DEFAULT 0 NOT NULL, fokey8 INT DEFAULT 0 NOT NULL, fokey9 INT DEFAULT 0 NOT NULL,
  fokey10 INT DEFAULT 0 NOT NULL, fokey11 INT DEFAULT 0 NOT NULL, fokey12 INT DEFAULT 0 NOT NULL,
  fokey13 INT DEFAULT 0 NOT NULL, fokey14 INT DEFAULT 0 NOT NULL, fokey15 INT DEFAULT 0 NOT NULL,
  fokey16 INT DEFAULT 0 NOT NULL,
  refkey1 INT DEFAULT 0 NOT NULL, refkey2 INT DEFAULT 0 NOT NULL, refkey3 INT DEFAULT 0 NOT NULL,
  refkey4 INT DEFAULT 0 NOT NULL, refkey5 INT DEFAULT 0 NOT NULL, refkey6 INT DEFAULT 0 NOT NULL,
  refkey7 INT DEFAULT 0 NOT NULL, refkey8 INT DEFAULT 0 NOT NULL, refkey9 INT DEFAULT 0 NOT NULL,
  refkey10 INT DEFAULT 0 NOT NULL, refkey11 INT DEFAULT 0 NOT NULL, refkey12 INT DEFAULT 0 NOT NULL,
  refkey13 INT DEFAULT 0 NOT NULL, refkey14 INT DEFAULT 0 NOT NULL, refkey15 INT DEFAULT 0 NOT NULL,
  refkey16 INT DEFAULT 0 NOT NULL, frgndbname VARCHAR(30), pmrydbname VARCHAR(30));
CREATE TABLE syssegments (segment INT NOT NULL, name VARCHAR(30) NOT NULL, status INT);
CREATE TABLE systypes (uid INT DEFAULT 1 NOT NULL, usertype INT NOT NULL, variable INT NOT NULL,
  allownulls INT NOT NULL, type INT NOT NULL, length INT NOT NULL, tdefault INT DEFAULT 0 NOT NULL,
  domain INT DEFAULT 0 NOT NULL, name VARCHAR(30) NOT NULL, printfmt VARCHAR(255), prec INT,
  scale INT, ident INT, hierarchy INT);
CREATE TABLE sysusers (suid INT NOT NULL, uid INT NOT NULL, gid INT NOT NULL,
  name VARCHAR(30) NOT NULL, environ VARCHAR(255));
CREATE ALIAS index_col FOR "standin.sybase.SybaseServer.indexCol";

SET SCHEMA MASTER;
CREATE TABLE sysalternates AS SELECT * FROM SALES.sysalternates WITH NO DATA;
CREATE TABLE syscolumns AS SELECT * FROM SALES.syscolumns WITH NO DATA;
CREATE TABLE syscomments AS SELECT * FROM SALES.syscomments WITH NO DATA;
CREATE TABLE sysconstraints AS SELECT * FROM SALES.sysconstraints WITH NO DATA;
CREATE TABLE sysdepends AS SELECT * FROM SALES.sysdepends WITH NO DATA;
CREATE TABLE sysindexes AS SELECT * FROM SALES.sysindexes WITH NO DATA;
CREATE TABLE syskeys AS SELECT * FROM SALES.syskeys WITH NO DATA;
CREATE TABLE sysobjects AS SELECT * FROM SALES.sysobjects WITH NO DATA;
CREATE TABLE sysprocedures AS SELECT * FROM SALES.sysprocedures WITH NO DATA;
CREATE TABLE sysprotects AS SELECT * FROM SALES.sysprotects WITH NO DATA;
CREATE TABLE sysreferences AS SELECT * FROM SALES.sysreferences WITH NO DATA;
CREATE TABLE syssegments AS SELECT * FROM SALES.syssegments WITH NO DATA;
CREATE TABLE systypes AS SELECT * FROM SALES.systypes WITH NO DATA;
CREATE TABLE sysusers AS SELECT * FROM SALES.sysusers WITH NO DATA;
CREATE ALIAS index_col FOR "standin.sybase.SybaseServer.indexCol";
CREATE TABLE syslogins (suid INT NOT NULL, status INT NOT NULL, accdate TIMESTAMP NOT NULL,
  totcpu INT NOT NULL, totio INT NOT NULL, spacelimit INT NOT NULL, timelimit INT NOT NULL,
  resultlimit INT NOT NULL, dbname VARCHAR(30), name VARCHAR(30) NOT NULL, password VARBINARY(30),
  language VARCHAR(30), pwdate TIMESTAMP, audflags INT, fullname VARCHAR(30), srvname VARCHAR(30));
CREATE TABLE sysdatabases (name VARCHAR(30) NOT NULL, dbid INT NOT NULL, suid INT NOT NULL,
  status INT NOT NULL, version INT NOT NULL, logptr INT NOT NULL, crdate TIMESTAMP NOT NULL,
  dumptrdate TIMESTAMP NOT NULL, status2 INT, audflags INT, deftabaud INT, defvwaud INT,
  defpraud INT, def_remote_type INT, def_remote_loc VARCHAR(255));
CREATE TABLE sysdevices (low INT NOT NULL, high INT NOT NULL, status INT NOT NULL,
  cntrltype INT NOT NULL, name VARCHAR(30), phyname VARCHAR(127), mirrorname VARCHAR(127));
CREATE TABLE sysusages (dbid INT NOT NULL, segmap INT NOT NULL, lstart INT, size INT, vstart INT,
  pad INT, unreservedpgs INT);
CREATE TABLE spt_values (name VARCHAR(28), number INT NOT NULL, type CHAR(2) NOT NULL, low INT,
  high INT, msgnum INT);
CREATE TABLE sysconfigures (config INT NOT NULL, "VALUE" INT NOT NULL, comment VARCHAR(255) NOT NULL,
  status INT NOT NULL, name VARCHAR(80), parent INT, value2 VARCHAR(255), value3 INT, value4 INT);
CREATE TABLE syslanguages (langid INT NOT NULL, dateformat CHAR(3) NOT NULL, datefirst INT NOT NULL,
  upgrade INT NOT NULL, name VARCHAR(30) NOT NULL, alias VARCHAR(30), months VARCHAR(251) NOT NULL,
  shortmonths VARCHAR(119) NOT NULL, days VARCHAR(216) NOT NULL);

INSERT INTO syslogins VALUES
 (1, 0, TIMESTAMP '2001-01-05 10:30:00', 0, 0, 0, 0, 0, 'master', 'sa', NULL, NULL, NULL, NULL, NULL, NULL),
 (3, 0, TIMESTAMP '2001-01-05 10:30:00', 0, 0, 0, 0, 0, 'sales', 'guest', NULL, NULL, NULL, NULL, NULL, NULL),
 (4, 0, TIMESTAMP '2001-02-01 09:00:00', 0, 0, 0, 0, 0, 'sales', 'alice', X'A1B2', 'us_english',
  TIMESTAMP '2001-02-01 09:00:00', 0, 'Alice Smith', NULL);
INSERT INTO sysdatabases VALUES
 ('master', 1, 1, 0, 1, 0, TIMESTAMP '2001-01-05 10:30:00', TIMESTAMP '2001-01-05 10:30:00', 0, 0, 0, 0, 0, NULL, NULL),
 ('sales', 4, 1, 0, 1, 0, TIMESTAMP '2001-01-05 10:31:00', TIMESTAMP '2001-01-05 10:31:00', 0, 0, 0, 0, 0, NULL, NULL);
INSERT INTO sysdevices VALUES (0, 15359, 3, 0, 'master', '/sybase/data/master.dat', NULL);
INSERT INTO sysusages VALUES (1, 7, 0, 3072, 0, NULL, 1200), (4, 7, 0, 1024, 3072, NULL, 900);
INSERT INTO spt_values VALUES ('SYSTEM TABLE', 1, 'O', NULL, NULL, NULL), ('USER TABLE', 3, 'O', NULL, NULL, NULL);
INSERT INTO sysconfigures VALUES (123, 1, 'default character set id', 0, 'default character set id', 19, NULL, 0, 0);
INSERT INTO syslanguages VALUES (0, 'mdy', 7, 0, 'us_english', 'English',
 'January,February,March,April,May,June,July,August,September,October,November,December',
 'Jan,Feb,Mar,Apr,May,Jun,Jul,Aug,Sep,Oct,Nov,Dec', 'Monday,Tuesday,Wednesday,Thursday,Friday,Saturday,Sunday');
INSERT INTO sysusers VALUES (-2, 0, 0, 'public', NULL), (1, 1, 0, 'dbo', NULL);

SET SCHEMA SALES;
INSERT INTO sysusers VALUES (-2, 0, 0, 'public', NULL), (1, 1, 0, 'dbo', NULL), (-1, 2, 0, 'guest', NULL),
 (-2, 16384, 16384, 'clerks', NULL), (4, 3, 16384, 'alice', NULL);
INSERT INTO systypes (usertype, variable, allownulls, type, length, name, prec, scale) VALUES
 (1, 0, 0, 47, 255, 'char', NULL, NULL), (2, 1, 0, 39, 255, 'varchar', NULL, NULL),
 (7, 0, 0, 56, 4, 'int', NULL, NULL), (10, 0, 0, 63, 17, 'numeric', 18, 0),
 (12, 0, 0, 61, 8, 'datetime', NULL, NULL), (18, 1, 0, 39, 30, 'sysname', NULL, NULL),
 (11, 0, 0, 60, 8, 'money', NULL, NULL), (101, 1, 1, 39, 20, 'phone_t', NULL, NULL),
 (102, 0, 0, 63, 7, 'amount_t', 12, 2), (103, 0, 1, 60, 8, 'salary_t', NULL, NULL);
INSERT INTO sysobjects (name, id, uid, type, instrig) VALUES
 ('customers', 1001, 1, 'U', 0), ('orders', 1002, 3, 'U', 1007), ('pk_customers', 1003, 1, 'K', 0),
 ('fk_orders_customers', 1004, 1, 'RI', 0), ('v_big_orders', 1005, 1, 'V', 0),
 ('p_new_order', 1006, 1, 'P', 0), ('tr_orders_ins', 1007, 1, 'TR', 0),
 ('r_positive', 1008, 1, 'R', 0), ('ck_orders_amount', 1009, 1, 'R', 0);
INSERT INTO syscolumns (id, colid, type, length, usertype, domain, name, prec, scale) VALUES
 (1001, 1, 56, 4, 7, 0, 'cust_id', NULL, NULL), (1001, 2, 39, 40, 2, 0, 'name', NULL, NULL),
 (1001, 3, 39, 20, 101, 0, 'phone', NULL, NULL), (1002, 1, 56, 4, 7, 0, 'order_id', NULL, NULL),
 (1002, 2, 56, 4, 7, 0, 'cust_id', NULL, NULL), (1002, 3, 63, 7, 102, 1008, 'amount', 12, 2),
 (1002, 4, 61, 8, 12, 0, 'order_date', NULL, NULL);
INSERT INTO sysindexes (name, id, indid, status, status2, keycnt, keys1) VALUES
 ('pk_customers', 1001, 1, 18, 2, 1, X'01'), ('ix_orders_date', 1002, 1, 16, 0, 1, X'04'),
 ('ux_orders_cust', 1002, 2, 2, 0, 2, X'0201');
INSERT INTO sysreferences (indexid, constrid, tableid, reftabid, keycnt, frgndbid, pmrydbid, fokey1, refkey1)
 VALUES (1, 1004, 1002, 1001, 1, 4, 4, 2, 1);
INSERT INTO sysconstraints (colid, constrid, tableid, status) VALUES (3, 1009, 1002, 128);
INSERT INTO syscomments (id, colid, text) VALUES
 (1005, 1, 'create view v_big_orders as select * from orders where amount > 1000'),
 (1006, 1, 'create procedure p_new_order @cust int, @amount amount_t as '),
 (1006, 2, 'insert into orders (cust_id, amount, order_date) values (@cust, @amount, getdate())'),
 (1007, 1, 'create trigger tr_orders_ins on orders for insert as print "order added"'),
 (1008, 1, 'create rule r_positive as @value > 0'),
 (1009, 1, 'constraint ck_orders_amount check (amount >= 0)');
INSERT INTO sysprocedures VALUES (1, 1006, 0, 0, 1, 12500);
INSERT INTO sysdepends VALUES (1005, 0, 1002, 0, 0, 1, 0, 1);
INSERT INTO sysprotects VALUES (1001, 16384, 193, 1, NULL, 1);
INSERT INTO syssegments VALUES (0, 'system', 0), (1, 'default', 1), (2, 'logsegment', 0);
