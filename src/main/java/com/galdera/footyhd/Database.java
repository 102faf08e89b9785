/*
 * Keeps the app's games, news articles, links and debug logs in one local SQLite database through
 * Android's SQLiteOpenHelper. Each public method opens the database, runs one insert, update,
 * delete or query, copies values between a Game, News, Link or Debug object and ContentValues or a
 * Cursor, and closes the database before returning, so no open connection is held between calls.
 * The CREATE statements and the queries take their table and column names from the same string
 * constants. Inserts write the new row id back into the object passed in, and single-row reads
 * return null when nothing matches. Raising the schema version wipes every table.
 */
package com.galdera.footyhd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The framework calls onCreate the first time the database file is opened and onUpgrade when the
 * stored version is lower than DATABASE_VERSION; every other method here is a plain call made by
 * app code.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * Row caps appended to the LIMIT clause of list queries: LINK_LIMIT caps getLinks at 120 rows,
     * NEWS_LIMIT caps getNews at 30 and LOG_LIMIT caps getLogs at 1000.
     */
    public static final int LINK_LIMIT = 120;
    public static final int GAME_LIMIT = 60;
    public static final int NEWS_LIMIT = 30;
    public static final int SEARCH_LIMIT = 120;
    public static final int CATEGORY_LIMIT = 60;
    public static final int LOG_LIMIT = 1000;

    /**
     * Raising this number makes the helper call onUpgrade on the next open, and onUpgrade goes
     * through reset, so every stored row is lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "footyhd";

    /**
     * GAME_ID is also declared as a column of the links table, where it holds the id of the game a
     * link belongs to; nothing in the schema enforces that the id exists.
     */
    private static final String TABLE_GAMES = "games";
    public static final String GAME_ID = "game_id";
    public static final String GAME_NAME = "game_name";
    public static final String GAME_URL = "game_url";
    public static final String GAME_DETAILS = "game_details";
    public static final String GAME_MAGNET = "game_magnet";
    public static final String GAME_SEEDS = "game_seeds";
    public static final String GAME_LEECHES = "game_leeches";
    public static final String GAME_RATING = "game_rating";
    public static final String GAME_REP = "game_rep";
    public static final String GAME_CONTENT = "game_content";
    public static final String GAME_IMAGE = "game_image";
    public static final String GAME_INFO = "game_info";
    public static final String GAME_FILE = "game_file";
    public static final String GAME_SIZE = "game_size";
    public static final String GAME_USER = "game_user";
    public static final String GAME_DATE = "game_date";
    public static final String GAME_HASH = "game_hash";
    public static final String GAME_LANGUAGE = "game_language";
    public static final String GAME_BYTES = "game_bytes";
    public static final String GAME_FILES = "game_files";
    public static final String GAME_STATUS = "game_status";
    public static final String GAME_TIME = "game_time";

    private static final String TABLE_NEWS = "news";
    public static final String NEWS_ID = "news_id";
    public static final String NEWS_URL = "news_url";
    public static final String NEWS_SOURCE = "news_source";
    public static final String NEWS_TITLE = "news_title";
    public static final String NEWS_DESCRIPTION = "news_description";
    public static final String NEWS_CONTENT = "news_content";
    public static final String NEWS_AUTHOR = "news_author";
    public static final String NEWS_TWITTER = "news_twitter";
    public static final String NEWS_DATE = "news_date";

    private static final String TABLE_LINKS = "links";
    public static final String LINK_ID = "link_id";
    public static final String LINK_URL = "link_url";
    public static final String LINK_SEARCH = "link_search";
    public static final String LINK_SOURCE = "link_source";
    public static final String LINK_BITCOIN = "link_bitcoin";
    public static final String LINK_LITECOIN = "link_litecoin";
    public static final String LINK_TWITTER = "link_twitter";
    public static final String LINK_TITLE = "link_title";
    public static final String LINK_RATING = "link_rating";
    public static final String LINK_CONNECTS = "link_connects";
    public static final String LINK_FAILURES = "link_failures";
    public static final String LINK_STATUS = "link_status";
    public static final String LINK_TIME = "link_time";

    private static final String TABLE_SEARCHES = "searches";
    public static final String SEARCH_ID = "search_id";
    public static final String SEARCH_NAME = "search_name";
    public static final String SEARCH_QUERY = "search_query";
    public static final String SEARCH_STATUS = "search_status";
    public static final String SEARCH_TIME = "search_time";

    private static final String TABLE_CATEGORIES = "categories";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_URL = "category_url";
    public static final String CATEGORY_PARENT = "category_parent";
    public static final String CATEGORY_STATUS = "category_status";

    private static final String TABLE_LOGS = "logs";
    public static final String LOG_ID = "log_id";
    public static final String LOG_TAG = "log_tag";
    public static final String LOG_CONTENT = "log_content";
    public static final String LOG_STATUS = "log_status";
    public static final String LOG_TIME = "log_time";

    /**
     * Opening is lazy: the file is created or upgraded on the first getWritableDatabase or
     * getReadableDatabase call, not when this constructor runs.
     */
    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // GAME_NAME is UNIQUE, so at most one row has a given name; getGame(String), updateGame
        // and getGameCount(Game) all use the name as the lookup key. GAME_ID is INTEGER PRIMARY
        // KEY, so SQLite fills it in on insert when no value is supplied.
        String CREATE_TABLE_GAMES = "CREATE TABLE " + TABLE_GAMES + "("
                + GAME_ID + " INTEGER PRIMARY KEY, "
                + GAME_NAME + " TEXT UNIQUE, "
                + GAME_URL + " TEXT, "
                + GAME_DETAILS + " TEXT, "
                + GAME_MAGNET + " TEXT, "
                + GAME_SEEDS + " INTEGER, "
                + GAME_LEECHES + " INTEGER, "
                + GAME_RATING + " INTEGER, "
                + GAME_REP + " INTEGER, "
                + GAME_CONTENT + " TEXT, "
                + GAME_IMAGE + " TEXT, "
                + GAME_INFO + " TEXT, "
                + GAME_FILE + " TEXT, "
                + GAME_SIZE + " TEXT, "
                + GAME_USER + " TEXT, "
                + GAME_DATE + " TEXT, "
                + GAME_HASH + " TEXT, "
                + GAME_LANGUAGE + " TEXT, "
                + GAME_BYTES + " LONG, "
                + GAME_FILES + " INTEGER, "
                + GAME_TIME + " INTEGER, "
                + GAME_STATUS + " INTEGER, "
                + CATEGORY_ID  + " INTEGER, "
                + SEARCH_ID + " INTEGER" + ")";

        // Link URLs carry no UNIQUE constraint, so the same URL can be inserted twice. updateLink
        // and deleteLink match on the URL and so act on every row that shares it, while
        // getLinkCount(Link) stops at one row. LINK_TIME is declared LONG, which by SQLite's
        // affinity rules gives NUMERIC affinity and still stores whole numbers as integers.
        String CREATE_TABLE_LINKS = "CREATE TABLE " + TABLE_LINKS + "("
                + LINK_ID + " INTEGER PRIMARY KEY, "
                + GAME_ID + " INTEGER, "
                + LINK_URL + " TEXT, "
                + LINK_SEARCH + " TEXT, "
                + LINK_SOURCE + " TEXT, "
                + LINK_BITCOIN + " TEXT, "
                + LINK_LITECOIN + " TEXT, "
                + LINK_TWITTER + " TEXT, "
                + LINK_TITLE + " TEXT, "
                + LINK_RATING + " INTEGER, "
                + LINK_CONNECTS + " INTEGER, "
                + LINK_FAILURES + " INTEGER, "
                + LINK_STATUS + " INTEGER, "
                + LINK_TIME + " LONG" + ")";

        // NEWS_URL is UNIQUE, so addNews with a URL already stored fails and getNewsCount(News)
        // can only return 0 or 1.
        String CREATE_TABLE_NEWS = "CREATE TABLE " + TABLE_NEWS + "("
                + NEWS_ID + " INTEGER PRIMARY KEY, "
                + NEWS_URL + " TEXT UNIQUE, "
                + NEWS_SOURCE + " TEXT, "
                + NEWS_TITLE + " TEXT, "
                + NEWS_CONTENT + " TEXT, "
                + NEWS_AUTHOR + " TEXT, "
                + NEWS_TWITTER + " TEXT, "
                + NEWS_DATE + " TEXT" + ")";

        // LOG_ID is INTEGER PRIMARY KEY, so SQLite assigns one more than the largest id present;
        // after deleteLogs empties the table, numbering starts again at 1.
        String CREATE_TABLE_LOGS = "CREATE TABLE " + TABLE_LOGS + "("
                + LOG_ID + " INTEGER PRIMARY KEY, "
                + LOG_TAG + " TEXT, "
                + LOG_CONTENT + " TEXT, "
                + LOG_TIME + " INTEGER, "
                + LOG_STATUS + " INTEGER" + ")";

        // CREATE TABLE is used without IF NOT EXISTS, so these statements throw if a table already
        // exists; that is why reset drops the tables before calling onCreate.
        database.execSQL(CREATE_TABLE_GAMES);
        database.execSQL(CREATE_TABLE_LINKS);
        database.execSQL(CREATE_TABLE_NEWS);
        database.execSQL(CREATE_TABLE_LOGS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        reset(database);
    }

    /**
     * Expects an open, writable database from the caller. Each DROP uses IF EXISTS, so dropping a
     * table that was never created is not an error.
     */
    public void reset(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_GAMES);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_LINKS);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCHES);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGS);
        // Recreates the tables empty; without this step the next query on any table would fail
        // because the table no longer exists.
        onCreate(database);
    }

    /**
     * Shared by addGame and updateGame so both write the same set of columns. GAME_ID is left out,
     * so SQLite assigns it on insert and leaves it unchanged on update.
     */
    private ContentValues getGameValues(Game game) {
        ContentValues values = new ContentValues();
        values.put(GAME_NAME, game.getName());
        values.put(GAME_DETAILS, game.getDetails());
        values.put(GAME_URL, game.getURL());
        values.put(GAME_RATING, game.getRating());
        values.put(GAME_USER, game.getUser());
        values.put(GAME_REP, game.getReputation());
        values.put(GAME_DATE, game.getDate());
        values.put(GAME_SIZE, game.getSize());
        values.put(GAME_CONTENT, game.getContent());
        values.put(GAME_IMAGE, game.getImageURL());
        values.put(GAME_INFO, game.getInfoURL());
        values.put(GAME_FILE, game.getFileURL());
        values.put(GAME_HASH, game.getHash());
        values.put(GAME_LANGUAGE, game.getLanguage());
        values.put(GAME_BYTES, game.getBytes());
        values.put(GAME_FILES, game.getFiles());
        values.put(GAME_STATUS, game.getStatus());
        return values;
    }

    /**
     * The insert cannot fail on this object's id, since no id is written; a name that already
     * exists breaks the UNIQUE rule instead. In that case insert returns -1, so the game comes
     * back with ID -1 rather than an exception.
     */
    public Game addGame(Game game) {
        SQLiteDatabase database = this.getWritableDatabase();
        // The long row id from SQLite is narrowed to int before it is stored on the object.
        int id = (int) database.insert(TABLE_GAMES, null, getGameValues(game));
        database.close();
        game.setID(id);
        return game;
    }

    /**
     * Finds the row by name, not by ID. A Game whose name differs from every stored name matches
     * no row, so nothing is written and no row is added; the object is returned unchanged either
     * way.
     */
    public Game updateGame(Game game) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.update(TABLE_GAMES, getGameValues(game), GAME_NAME + " = ?", new String[]{String.valueOf(game.getName())});
        database.close();
        return game;
    }

    /**
     * The name is bound as a query parameter rather than pasted into the SQL, so quotes in a name
     * cannot break the statement. Since names are unique, the cursor has at most one row.
     */
    public Game getGame(String name) {
        Game game = null;
        String selectQuery = "SELECT * FROM " + TABLE_GAMES + " WHERE " + GAME_NAME +  " = ?";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{name});
        // moveToFirst returns false on an empty cursor, so an unknown name skips the mapping and
        // the method returns null.
        if (cursor.moveToFirst()) {
            game = new Game(cursor.getString(cursor.getColumnIndex(GAME_NAME)));
            game.setID(cursor.getInt(cursor.getColumnIndex(GAME_ID)));
            game.setDetails(cursor.getString(cursor.getColumnIndex(GAME_DETAILS)));
            game.setURL(cursor.getString(cursor.getColumnIndex(GAME_URL)));
            game.setRating(cursor.getInt(cursor.getColumnIndex(GAME_RATING)));
            game.setReputation(cursor.getInt(cursor.getColumnIndex(GAME_REP)));
            game.setContent(cursor.getString(cursor.getColumnIndex(GAME_CONTENT)));
            game.setImageURL(cursor.getString(cursor.getColumnIndex(GAME_IMAGE)));
            game.setInfoURL(cursor.getString(cursor.getColumnIndex(GAME_INFO)));
            game.setFileURL(cursor.getString(cursor.getColumnIndex(GAME_FILE)));
            game.setDate(cursor.getString(cursor.getColumnIndex(GAME_DATE)));
            game.setSize(cursor.getString(cursor.getColumnIndex(GAME_SIZE)));
            game.setUser(cursor.getString(cursor.getColumnIndex(GAME_USER)));
            game.setHash(cursor.getString(cursor.getColumnIndex(GAME_HASH)));
            game.setLanguage(cursor.getString(cursor.getColumnIndex(GAME_LANGUAGE)));
            game.setBytes(cursor.getLong(cursor.getColumnIndex(GAME_BYTES)));
            game.setFiles(cursor.getInt(cursor.getColumnIndex(GAME_FILES)));
            game.setStatus(cursor.getInt(cursor.getColumnIndex(GAME_STATUS)));
        }
        cursor.close();
        database.close();
        return game;
    }

    /**
     * Reads the same columns as getGame(String) but looks the row up by its primary key.
     */
    public Game getGame(int id) {
        Game game = null;
        // The int is pasted into the SQL inside quotes; for id 7 the clause reads game_id='7'.
        // SQLite applies the column's INTEGER affinity to the text literal, so '7' compares equal
        // to the stored 7. Because id is an int, the pasted text holds only digits and an optional
        // minus sign.
        String selectQuery = "SELECT * FROM " + TABLE_GAMES + " WHERE " + GAME_ID + "=" + "'" + id + "'";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            game = new Game(cursor.getString(cursor.getColumnIndex(GAME_NAME)));
            game.setID(cursor.getInt(cursor.getColumnIndex(GAME_ID)));
            game.setDetails(cursor.getString(cursor.getColumnIndex(GAME_DETAILS)));
            game.setURL(cursor.getString(cursor.getColumnIndex(GAME_URL)));
            game.setRating(cursor.getInt(cursor.getColumnIndex(GAME_RATING)));
            game.setReputation(cursor.getInt(cursor.getColumnIndex(GAME_REP)));
            game.setContent(cursor.getString(cursor.getColumnIndex(GAME_CONTENT)));
            game.setImageURL(cursor.getString(cursor.getColumnIndex(GAME_IMAGE)));
            game.setInfoURL(cursor.getString(cursor.getColumnIndex(GAME_INFO)));
            game.setFileURL(cursor.getString(cursor.getColumnIndex(GAME_FILE)));
            game.setDate(cursor.getString(cursor.getColumnIndex(GAME_DATE)));
            game.setSize(cursor.getString(cursor.getColumnIndex(GAME_SIZE)));
            game.setUser(cursor.getString(cursor.getColumnIndex(GAME_USER)));
            game.setHash(cursor.getString(cursor.getColumnIndex(GAME_HASH)));
            game.setLanguage(cursor.getString(cursor.getColumnIndex(GAME_LANGUAGE)));
            game.setBytes(cursor.getLong(cursor.getColumnIndex(GAME_BYTES)));
            game.setFiles(cursor.getInt(cursor.getColumnIndex(GAME_FILES)));
            game.setStatus(cursor.getInt(cursor.getColumnIndex(GAME_STATUS)));
        }
        cursor.close();
        database.close();
        return game;
    }

    /**
     * Returns every game, highest GAME_RATING first, with no LIMIT; an empty table gives an empty
     * list, not null.
     */
    public ArrayList<Game> getGames() {
        ArrayList<Game> games = new ArrayList<Game>();
        String selectQuery = "SELECT * FROM " + TABLE_GAMES + " ORDER BY " + GAME_RATING + " DESC";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game(cursor.getString(cursor.getColumnIndex(GAME_NAME)));
                game.setID(cursor.getInt(cursor.getColumnIndex(GAME_ID)));
                game.setDetails(cursor.getString(cursor.getColumnIndex(GAME_DETAILS)));
                game.setURL(cursor.getString(cursor.getColumnIndex(GAME_URL)));
                game.setRating(cursor.getInt(cursor.getColumnIndex(GAME_RATING)));
                game.setReputation(cursor.getInt(cursor.getColumnIndex(GAME_REP)));
                game.setContent(cursor.getString(cursor.getColumnIndex(GAME_CONTENT)));
                game.setImageURL(cursor.getString(cursor.getColumnIndex(GAME_IMAGE)));
                game.setInfoURL(cursor.getString(cursor.getColumnIndex(GAME_INFO)));
                game.setFileURL(cursor.getString(cursor.getColumnIndex(GAME_FILE)));
                game.setDate(cursor.getString(cursor.getColumnIndex(GAME_DATE)));
                game.setSize(cursor.getString(cursor.getColumnIndex(GAME_SIZE)));
                game.setUser(cursor.getString(cursor.getColumnIndex(GAME_USER)));
                game.setHash(cursor.getString(cursor.getColumnIndex(GAME_HASH)));
                game.setLanguage(cursor.getString(cursor.getColumnIndex(GAME_LANGUAGE)));
                game.setBytes(cursor.getLong(cursor.getColumnIndex(GAME_BYTES)));
                game.setFiles(cursor.getInt(cursor.getColumnIndex(GAME_FILES)));
                game.setStatus(cursor.getInt(cursor.getColumnIndex(GAME_STATUS)));
                games.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return games;
    }

    /**
     * Counts by running SELECT * and asking the cursor for its row count, so the matching rows are
     * read rather than counted with COUNT(*).
     */
    public int getGameCount() {
        String countQuery = "SELECT * FROM " + TABLE_GAMES;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    /**
     * Because GAME_ID is the primary key, the result is 0 or 1; the id is quoted the same way as
     * in getGame(int).
     */
    public int getGameCount(int id) {
        String countQuery = "SELECT * FROM " + TABLE_GAMES + " WHERE " + GAME_ID + "=" + "'" + id + "'";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    /**
     * Names are unique, so this returns 0 or 1. A result of 1 means addGame with this name would
     * get -1 back, and updateGame would find the row.
     */
    public int getGameCount(Game game) {
        String selectQuery = "SELECT * FROM " + TABLE_GAMES + " WHERE " + GAME_NAME +  " = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{game.getName()});
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    /**
     * Deletes by the id the object carries, so the Game must come from addGame or a getGame call;
     * an ID of -1 left by a failed insert matches no row. Link rows whose GAME_ID points to this
     * game are left in place.
     */
    public void deleteGame(Game game) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_GAMES, GAME_ID + " = ?", new String[]{String.valueOf(game.getID())});
        database.close();
    }

    /**
     * A null where clause deletes every row; the table itself stays and later inserts still work.
     */
    public void deleteGames() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_GAMES, null, null);
        database.close();
    }

    /**
     * Same insert rules as addGame: a URL already in the table makes insert return -1, and that -1
     * becomes the article's ID.
     */
    public News addNews(News news) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NEWS_URL, news.getURL());
        values.put(NEWS_SOURCE, news.getSourceURL());
        values.put(NEWS_TITLE, news.getTitle());
        values.put(NEWS_CONTENT, news.getContent());
        values.put(NEWS_AUTHOR, news.getAuthor());
        values.put(NEWS_DATE, news.getDate());
        int id = (int) database.insert(TABLE_NEWS, null, values);
        database.close();
        news.setID(id);
        return news;
    }

    /**
     * Dates are stored as TEXT, so ORDER BY sorts them as strings and ascending.
     */
    public ArrayList<News> getNews(String source) {
        ArrayList<News> articles = new ArrayList<News>();
        // Only articles whose stored source equals the given string exactly are returned, at most
        // NEWS_LIMIT (30) of them.
        String selectQuery = "SELECT * FROM " + TABLE_NEWS + " WHERE " + NEWS_SOURCE +  " = ? ORDER BY " + NEWS_DATE + " LIMIT " + NEWS_LIMIT;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{source});
        if (cursor.moveToFirst()) {
            do {
                // Title and content go through the constructor; id, URL, source, date and author
                // are set afterwards from the same row.
                News news = new News(cursor.getString(cursor.getColumnIndex(NEWS_TITLE)), cursor.getString(cursor.getColumnIndex(NEWS_CONTENT)));
                news.setID(cursor.getInt(cursor.getColumnIndex(NEWS_ID)));
                news.setURL(cursor.getString(cursor.getColumnIndex(NEWS_URL)));
                news.setSourceURL(cursor.getString(cursor.getColumnIndex(NEWS_SOURCE)));
                news.setDate(cursor.getString(cursor.getColumnIndex(NEWS_DATE)));
                news.setAuthor(cursor.getString(cursor.getColumnIndex(NEWS_AUTHOR)));
                articles.add(news);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return articles;
    }

    /**
     * Total number of stored articles across all sources.
     */
    public int getNewsCount() {
        String countQuery = "SELECT * FROM " + TABLE_NEWS;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    /**
     * Used as an existence test before inserting: with NEWS_URL unique, 1 means the URL is already
     * stored.
     */
    public int getNewsCount(News article) {
        String selectQuery = "SELECT * FROM " + TABLE_NEWS + " WHERE " + NEWS_URL +  " = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{article.getURL()});
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    /**
     * Empties the news table for every source at once.
     */
    public void deleteNews() {
        SQLiteDatabase database = getWritableDatabase();
        database.delete(TABLE_NEWS, null, null);
        database.close();
    }

    /**
     * LINK_RATING is not written, so a new link's rating stays NULL until updateLink sets it. In
     * the ORDER BY rating DESC queries SQLite puts NULLs after all numbers: ratings 5, NULL and 2
     * come back as 5, 2, NULL.
     */
    public Link addLink(Link link) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(GAME_ID, link.getGameID());
        values.put(LINK_URL, link.getURL());
        values.put(LINK_SEARCH, link.getSearchURL());
        values.put(LINK_SOURCE, link.getSourceURL());
        values.put(LINK_BITCOIN, link.getBitcoinURL());
        values.put(LINK_LITECOIN, link.getLitecoinURL());
        values.put(LINK_TWITTER, link.getTwitterURL());
        values.put(LINK_TITLE, link.getTitle());
        values.put(LINK_CONNECTS, link.getConnects());
        values.put(LINK_FAILURES, link.getFailures());
        values.put(LINK_STATUS, link.getStatus());
        values.put(LINK_TIME, link.getTime());
        int id = (int) database.insert(TABLE_LINKS, null, values);
        database.close();
        link.setID(id);
        return link;
    }

    /**
     * Writes every column but LINK_ID to each row whose URL equals this link's URL. If the URL is
     * not stored, nothing changes and no row is added.
     */
    public void updateLink(Link link) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(GAME_ID, link.getGameID());
        values.put(LINK_URL, link.getURL());
        values.put(LINK_SEARCH, link.getSearchURL());
        values.put(LINK_SOURCE, link.getSourceURL());
        values.put(LINK_BITCOIN, link.getBitcoinURL());
        values.put(LINK_LITECOIN, link.getLitecoinURL());
        values.put(LINK_TWITTER, link.getTwitterURL());
        values.put(LINK_TITLE, link.getTitle());
        values.put(LINK_RATING, link.getRating());
        values.put(LINK_CONNECTS, link.getConnects());
        values.put(LINK_FAILURES, link.getFailures());
        values.put(LINK_STATUS, link.getStatus());
        values.put(LINK_TIME, link.getTime());
        // The URL in the where clause is also one of the values written, so it cannot be changed
        // through this method; a new URL simply matches no row.
        database.update(TABLE_LINKS, values, LINK_URL + " = ?", new String[]{link.getURL()});
        database.close();
    }

    /**
     * The id is bound as text; comparing it with the INTEGER PRIMARY KEY column converts it back
     * to a number, so id 12 finds row 12. Returns null when no row has that id.
     */
    public Link getLink(int id) {
        Link link = null;
        String selectQuery = "SELECT * FROM " + TABLE_LINKS + " WHERE " + LINK_ID +  " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            link = new Link(cursor.getString(cursor.getColumnIndex(LINK_URL)));
            link.setID(cursor.getInt(cursor.getColumnIndex(LINK_ID)));
            link.setGameID(cursor.getInt(cursor.getColumnIndex(GAME_ID)));
            link.setSearchURL(cursor.getString(cursor.getColumnIndex(LINK_SEARCH)));
            link.setSourceURL(cursor.getString(cursor.getColumnIndex(LINK_SOURCE)));
            link.setBitcoinURL(cursor.getString(cursor.getColumnIndex(LINK_BITCOIN)));
            link.setLitecoinURL(cursor.getString(cursor.getColumnIndex(LINK_LITECOIN)));
            link.setTwitterURL(cursor.getString(cursor.getColumnIndex(LINK_TWITTER)));
            link.setTitle(cursor.getString(cursor.getColumnIndex(LINK_TITLE)));
            link.setRating(cursor.getInt(cursor.getColumnIndex(LINK_RATING)));
            link.setConnects(cursor.getInt(cursor.getColumnIndex(LINK_CONNECTS)));
            link.setFailures(cursor.getInt(cursor.getColumnIndex(LINK_FAILURES)));
            link.setStatus(cursor.getInt(cursor.getColumnIndex(LINK_STATUS)));
            link.setTime(cursor.getLong(cursor.getColumnIndex(LINK_TIME)));
        }
        cursor.close();
        database.close();
        return link;
    }

    /**
     * Returns the single highest-rated link, or null for an empty table. When several links share
     * the top rating, the query does not fix which one is returned.
     */
    public Link getTopLink() {
        Link link = null;
        String selectQuery = "SELECT * FROM " + TABLE_LINKS + " ORDER BY " + LINK_RATING +  " DESC LIMIT 1";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            link = new Link(cursor.getString(cursor.getColumnIndex(LINK_URL)));
            link.setID(cursor.getInt(cursor.getColumnIndex(LINK_ID)));
            link.setGameID(cursor.getInt(cursor.getColumnIndex(GAME_ID)));
            link.setSearchURL(cursor.getString(cursor.getColumnIndex(LINK_SEARCH)));
            link.setSourceURL(cursor.getString(cursor.getColumnIndex(LINK_SOURCE)));
            link.setBitcoinURL(cursor.getString(cursor.getColumnIndex(LINK_BITCOIN)));
            link.setLitecoinURL(cursor.getString(cursor.getColumnIndex(LINK_LITECOIN)));
            link.setTwitterURL(cursor.getString(cursor.getColumnIndex(LINK_TWITTER)));
            link.setTitle(cursor.getString(cursor.getColumnIndex(LINK_TITLE)));
            link.setRating(cursor.getInt(cursor.getColumnIndex(LINK_RATING)));
            link.setConnects(cursor.getInt(cursor.getColumnIndex(LINK_CONNECTS)));
            link.setFailures(cursor.getInt(cursor.getColumnIndex(LINK_FAILURES)));
            link.setStatus(cursor.getInt(cursor.getColumnIndex(LINK_STATUS)));
            link.setTime(cursor.getLong(cursor.getColumnIndex(LINK_TIME)));
        }
        cursor.close();
        database.close();
        return link;
    }

    /**
     * Each link's index is its zero-based position in this rating order, so index 0 is the
     * top-rated link in this result.
     */
    public ArrayList<Link> getLinks() {
        ArrayList<Link> links = new ArrayList<Link>();
        // Sorted by rating, highest first, and capped at LINK_LIMIT (120).
        String selectQuery = "SELECT * FROM " + TABLE_LINKS + " ORDER BY " + LINK_RATING +  " DESC LIMIT " + LINK_LIMIT;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            // The counter restarts for each call, so an index is only meaningful within the list
            // it came from.
            int index = 0;
            do {
                Link link = new Link(cursor.getString(cursor.getColumnIndex(LINK_URL)));
                link.setID(cursor.getInt(cursor.getColumnIndex(LINK_ID)));
                link.setGameID(cursor.getInt(cursor.getColumnIndex(GAME_ID)));
                link.setSearchURL(cursor.getString(cursor.getColumnIndex(LINK_SEARCH)));
                link.setSourceURL(cursor.getString(cursor.getColumnIndex(LINK_SOURCE)));
                link.setBitcoinURL(cursor.getString(cursor.getColumnIndex(LINK_BITCOIN)));
                link.setLitecoinURL(cursor.getString(cursor.getColumnIndex(LINK_LITECOIN)));
                link.setTwitterURL(cursor.getString(cursor.getColumnIndex(LINK_TWITTER)));
                link.setTitle(cursor.getString(cursor.getColumnIndex(LINK_TITLE)));
                link.setRating(cursor.getInt(cursor.getColumnIndex(LINK_RATING)));
                link.setConnects(cursor.getInt(cursor.getColumnIndex(LINK_CONNECTS)));
                link.setFailures(cursor.getInt(cursor.getColumnIndex(LINK_FAILURES)));
                link.setStatus(cursor.getInt(cursor.getColumnIndex(LINK_STATUS)));
                link.setTime(cursor.getLong(cursor.getColumnIndex(LINK_TIME)));
                link.setIndex(index);
                links.add(link);
                index ++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return links;
    }

    /**
     * Same mapping and indexing as getLinks but capped at 10 rows, so with unchanged data these
     * are the first 10 entries of getLinks with the same indices.
     */
    public ArrayList<Link> getTopLinks() {
        ArrayList<Link> links = new ArrayList<Link>();
        String selectQuery = "SELECT * FROM " + TABLE_LINKS + " ORDER BY " + LINK_RATING +  " DESC LIMIT 10";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            int index = 0;
            do {
                Link link = new Link(cursor.getString(cursor.getColumnIndex(LINK_URL)));
                link.setID(cursor.getInt(cursor.getColumnIndex(LINK_ID)));
                link.setGameID(cursor.getInt(cursor.getColumnIndex(GAME_ID)));
                link.setSearchURL(cursor.getString(cursor.getColumnIndex(LINK_SEARCH)));
                link.setSourceURL(cursor.getString(cursor.getColumnIndex(LINK_SOURCE)));
                link.setBitcoinURL(cursor.getString(cursor.getColumnIndex(LINK_BITCOIN)));
                link.setLitecoinURL(cursor.getString(cursor.getColumnIndex(LINK_LITECOIN)));
                link.setTwitterURL(cursor.getString(cursor.getColumnIndex(LINK_TWITTER)));
                link.setTitle(cursor.getString(cursor.getColumnIndex(LINK_TITLE)));
                link.setRating(cursor.getInt(cursor.getColumnIndex(LINK_RATING)));
                link.setConnects(cursor.getInt(cursor.getColumnIndex(LINK_CONNECTS)));
                link.setFailures(cursor.getInt(cursor.getColumnIndex(LINK_FAILURES)));
                link.setStatus(cursor.getInt(cursor.getColumnIndex(LINK_STATUS)));
                link.setTime(cursor.getLong(cursor.getColumnIndex(LINK_TIME)));
                link.setIndex(index);
                links.add(link);
                index ++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return links;
    }

    /**
     * Total number of link rows, duplicates of a URL included.
     */
    public int getLinkCount() {
        String countQuery = "SELECT * FROM " + TABLE_LINKS;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    /**
     * The LIMIT 1 plus the unique primary key make the result 0 or 1.
     */
    public int getLinkCount(int id) {
        String selectQuery = "SELECT * FROM " + TABLE_LINKS + " WHERE " + LINK_ID +  " = ? LIMIT 1";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    /**
     * LIMIT 1 makes this an existence test: it returns 1 whether one or several rows share the
     * URL.
     */
    public int getLinkCount(Link link) {
        String selectQuery = "SELECT * FROM " + TABLE_LINKS + " WHERE " + LINK_URL +  " = ? LIMIT 1";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{link.getURL()});
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    /**
     * Removes every row with this URL, not only the row matching the link's ID.
     */
    public void deleteLink(Link link) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_LINKS, LINK_URL + " = ?", new String[]{String.valueOf(link.getURL())});
        database.close();
    }

    /**
     * Empties the links table; later inserts start again from id 1 because the table holds no
     * rows.
     */
    public void deleteLinks() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_LINKS, null, null);
        database.close();
    }

    /**
     * Any exception, including one from opening the database, is caught and printed, and the same
     * object is returned. A failed insert that SQLite reports without throwing returns -1, which
     * then becomes the ID.
     */
    public Debug addLog(Debug debug) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(LOG_TAG, debug.getTag());
            values.put(LOG_CONTENT, debug.getContent());
            values.put(LOG_STATUS, debug.getStatus());
            values.put(LOG_TIME, debug.getTime());
            int id = (int) database.insert(TABLE_LOGS, null, values);
            database.close();
            debug.setID(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debug;
    }

    /**
     * Logs come back oldest first, capped at LOG_LIMIT (1000); an empty table gives an empty list.
     */
    public ArrayList<Debug> getLogs() {
        ArrayList<Debug> debugs = new ArrayList<Debug>();
        // Returns the oldest LOG_LIMIT logs in insertion order.
        String selectQuery = "SELECT * FROM " + TABLE_LOGS + " ORDER BY " + LOG_ID + " LIMIT " + LOG_LIMIT;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Tag, content and status go through the constructor; ID and time are set from the
                // same row afterwards.
                Debug debug = new Debug(cursor.getString(cursor.getColumnIndex(LOG_TAG)), cursor.getString(cursor.getColumnIndex(LOG_CONTENT)), cursor.getInt(cursor.getColumnIndex(LOG_STATUS)));
                debug.setID(cursor.getInt(cursor.getColumnIndex(LOG_ID)));
                debug.setTime(cursor.getLong(cursor.getColumnIndex(LOG_TIME)));
                debugs.add(debug);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return debugs;
    }

    /**
     * Deletes every log row; failures are printed and swallowed, so callers get no sign that the
     * delete did not happen.
     */
    public void deleteLogs() {
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.delete(TABLE_LOGS, null, null);
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
