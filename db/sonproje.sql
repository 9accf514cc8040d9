-- Schema of the database sonproje (DBStrings), written from the SQL in the code.
CREATE TABLE IF NOT EXISTS tags (kelime text, type text);
CREATE TABLE IF NOT EXISTS hatalikelimeler (hatali text, normal text);
CREATE TABLE IF NOT EXISTS wz (kelime text, eklerid integer);
CREATE TABLE IF NOT EXISTS ekler (eklerid serial, ekler text);
CREATE TABLE IF NOT EXISTS oge (eklerids text, oge text, sayi integer);
CREATE TABLE IF NOT EXISTS relatedsearch (words text, relatedwords text);
CREATE TABLE IF NOT EXISTS report (rid serial, name text, dname text);
CREATE TABLE IF NOT EXISTS sentences (sid serial, sentence text);
CREATE TABLE IF NOT EXISTS reportcontent (sid integer, rid integer, secid integer);
CREATE TABLE IF NOT EXISTS nouns (sid integer, text text);
CREATE TABLE IF NOT EXISTS doctors (rid integer, name text);
CREATE TABLE IF NOT EXISTS examination (rid integer, type text);
CREATE TABLE IF NOT EXISTS sonuclar (id integer, secid integer, yer text, hastalik text, zaman text, boyut text, olumlu text, sid integer, yuklem text);
CREATE OR REPLACE VIEW reports AS SELECT rid, name AS filename FROM report;
