-- Schema and rows of the question database, run once when DBHelper creates the file.
-- Each statement ends with ";" at the end of a line. No real question bank ships with the app: the
-- questions are numbered samples, one for every mid that the screens step through.
CREATE TABLE firstlevel (
    pid INTEGER PRIMARY KEY,
    pname TEXT NOT NULL,
    pcount INTEGER NOT NULL,
    serial TEXT NOT NULL
);
INSERT INTO firstlevel (pid, pname, pcount, serial) VALUES
    (1, '中药执业药师-中医学专业知识(一)', 100, '1'),
    (2, '中药执业药师-中医学专业知识(二)', 100, '2'),
    (3, '中药执业药师-中医学综合知识与技能', 100, '3');
CREATE TABLE _leaflevel_old_20190513 (
    serial INTEGER NOT NULL,
    mid INTEGER PRIMARY KEY,
    mquestion TEXT NOT NULL,
    manswer TEXT NOT NULL,
    mdesc TEXT NOT NULL,
    sid INTEGER NOT NULL DEFAULT 0,
    mstatus INTEGER NOT NULL DEFAULT 0
);
WITH RECURSIVE
    ranges(first, last) AS (VALUES (1, 199), (2100, 2299), (4200, 4399), (4800, 4899)),
    mids(mid, last) AS (
        SELECT first, last FROM ranges
        UNION ALL
        SELECT mid + 1, last FROM mids WHERE mid < last
    )
INSERT INTO _leaflevel_old_20190513 (serial, mid, mquestion, manswer, mdesc)
SELECT mid, mid,
       '第' || mid || '题（样题）：下列哪一项是本题的正确选项？<BR>A. 选项甲<BR>B. 选项乙<BR>C. 选项丙<BR>D. 选项丁',
       substr('ABCD', mid % 4 + 1, 1),
       '样题解析：第' || mid || '题的正确选项是 ' || substr('ABCD', mid % 4 + 1, 1) || '。'
FROM mids;
CREATE TABLE examresult (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    examName TEXT NOT NULL,
    examRight INTEGER NOT NULL,
    examWrong INTEGER NOT NULL,
    examTotal INTEGER NOT NULL,
    examTime TEXT NOT NULL
);
