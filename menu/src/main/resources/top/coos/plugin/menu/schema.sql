CREATE TABLE IF NOT EXISTS MENU_INFO (
	menuid VARCHAR(64) PRIMARY KEY,
	name VARCHAR(200),
	url VARCHAR(500),
	status INT DEFAULT 0,
	sequence INT,
	shouldlogin INT DEFAULT 0,
	shouldauthorize INT DEFAULT 0,
	fornav INT DEFAULT 0
);
