/*
 * Reconciles the Module, Feed, Web and Forum tables with the metadata lists held by the manager's
 * context, in that order. For each kind, every metadata entry is matched to a stored row by Guid:
 * a match is updated from the metadata, and no match creates a row. Then rows from the snapshot
 * read before that pass are deleted when no metadata entry shares their Guid, unless they are
 * flagged as created by the user. Modules go first so the module lists re-read before the feed,
 * web and forum passes include modules created here.
 */
package com.wellaren.manager;

import com.wellaren.data.Feed;
import com.wellaren.data.FeedItem;
import com.wellaren.data.Forum;
import com.wellaren.data.Module;
import com.wellaren.data.Web;
import com.wellaren.metadata.MetadataModule;
import com.wellaren.metadata.MetadataModuleFeed;
import com.wellaren.metadata.MetadataModuleForum;
import com.wellaren.metadata.MetadataModuleWeb;
import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * {@link Callable} task that synchronizes the stored modules, feeds, webs and
 * forums with the app metadata.
 */
final class SyncMetadataTask implements Callable<Object> {
    /**
     * Supplies the database helper, the context whose metadata and assets drive the sync, the
     * module-id lookup and the feed-removed callback.
     */
    final ContentManager manager;

    SyncMetadataTask(final ContentManager managerValue) {
        this.manager = managerValue;
    }

    @Override
    public final Object call() throws IOException, SQLException {
        final Dao<Feed, Long> feedDao;
        feedDao = this.manager.databaseHelper.getFeedDao();

        final Dao<FeedItem, Long> feedItemDao;
        feedItemDao = this.manager.databaseHelper.getFeedItemDao();

        final Dao<Module, Long> moduleDao;
        moduleDao = this.manager.databaseHelper.getModuleDao();

        final Dao<Web, Long> webDao;
        webDao = this.manager.databaseHelper.getWebDao();

        final Dao<Forum, Long> forumDao;
        forumDao = this.manager.databaseHelper.getForumDao();

        boolean isFound;

        /**** MODULE ****/
        final List<Module> modules;
        // Snapshot taken before any create, so modules added in this pass are never checked by the
        // removal loop below.
        modules = moduleDao.queryForAll();

        final List<String> assetModules;
        // File names in the asset folder "module"; the icon choice below checks candidate names
        // against this list.
        assetModules = Arrays.asList(this.manager.context.getResources().getAssets().list("module"));
        Module module;
        // Linear scan per metadata module; the first stored module with an equal Guid is updated
        // and the scan stops.
        for (final MetadataModule metadataModule : this.manager.context.metadata.MetadataModules) {
            isFound = false;

            for (final Module moduleUnused : modules) {
                module = moduleUnused;

                if (module.getGuid().equals(metadataModule.Guid)) {
                    isFound = true;

                    module.setName(metadataModule.Name);
                    module.setType(metadataModule.Type);
                    module.setGroupName(metadataModule.GroupName);
                    module.setSortOrder(metadataModule.SortOrder);
                    // Icon priority: a DefaultIcon starting with "gmd_" or "faw_" is used as is;
                    // otherwise an asset named after the metadata Id, e.g. Id 7 gives "m7.png";
                    // otherwise DefaultIcon if it names an asset; if none applies, the stored icon
                    // is kept.
                    if (metadataModule.DefaultIcon != null
                            && (metadataModule.DefaultIcon.startsWith("gmd_") || metadataModule.DefaultIcon.startsWith("faw_"))) {
                        module.setIcon(metadataModule.DefaultIcon);
                    } else if (assetModules.contains("m" + metadataModule.Id + ".png")) {
                        module.setIcon("m" + metadataModule.Id + ".png");
                    } else if (metadataModule.DefaultIcon != null
                            && assetModules.contains(metadataModule.DefaultIcon)) {
                        module.setIcon(metadataModule.DefaultIcon);
                    }
                    // A layout is filled in only when none is stored, so an existing layout
                    // survives every sync.
                    if (module.getLayout() == null && metadataModule.DefaultLayout != null) {
                        module.setLayout(metadataModule.DefaultLayout);
                    }
                    module.setState(metadataModule.State);
                    module.setIsExplorable(metadataModule.IsExplorable);

                    // state 2 always adds; states 0 and 1 only apply to non-explorable modules
                    if (metadataModule.State == 2) {
                        module.setIsAdded(true);
                    } else if (!metadataModule.IsExplorable) {
                        if (metadataModule.State == 0) {
                            module.setIsAdded(false);
                        } else if (metadataModule.State == 1) {
                            module.setIsAdded(true);
                        }
                    }

                    module.setIsCheckable(metadataModule.IsCheckable);
                    module.setIsIconFilter(metadataModule.IsIconFilter);

                    moduleDao.update(module);

                    break;
                }
            }

            // No stored module had this Guid, so a row is built from the metadata and inserted.
            if (!isFound) {
                module = new Module();
                module.setType(metadataModule.Type);
                module.setName(metadataModule.Name);
                module.setGroupName(metadataModule.GroupName);
                module.setSortOrder(metadataModule.SortOrder);
                module.setGuid(metadataModule.Guid);
                if (metadataModule.DefaultIcon != null
                        && (metadataModule.DefaultIcon.startsWith("gmd_") || metadataModule.DefaultIcon.startsWith("faw_"))) {
                    module.setIcon(metadataModule.DefaultIcon);
                } else if (assetModules.contains("m" + metadataModule.Id + ".png")) {
                    module.setIcon("m" + metadataModule.Id + ".png");
                } else if (metadataModule.DefaultIcon != null
                        && assetModules.contains(metadataModule.DefaultIcon)) {
                    module.setIcon(metadataModule.DefaultIcon);
                }
                if (metadataModule.DefaultLayout != null) {
                    module.setLayout(metadataModule.DefaultLayout);
                }
                module.setIsExplorable(metadataModule.IsExplorable);
                module.setState(metadataModule.State);

                // Unlike the update branch, a new module takes IsAdded from state 0 or 1 whether
                // it is explorable or not; other states leave the value a fresh Module starts
                // with.
                if (metadataModule.State == 2) {
                    module.setIsAdded(true);
                } else if (!metadataModule.IsExplorable) {
                    if (metadataModule.State == 0) {
                        module.setIsAdded(false);
                    } else if (metadataModule.State == 1) {
                        module.setIsAdded(true);
                    }
                } else {
                    if (metadataModule.State == 0) {
                        module.setIsAdded(false);
                    } else if (metadataModule.State == 1) {
                        module.setIsAdded(true);
                    }
                }

                module.setIsCheckable(metadataModule.IsCheckable);
                module.setIsIconFilter(metadataModule.IsIconFilter);

                moduleDao.create(module);
            }
        }

        // remove deleted modules
        for (final Module moduleUnused : modules) {
            module = moduleUnused;
            isFound = false;
            // User-created modules are never removed here; any other module survives only if some
            // metadata module carries its Guid.
            if (!module.getIsCreatedByUser()) {
                for (final MetadataModule metadataModule : this.manager.context.metadata.MetadataModules) {
                    if (module.getGuid().equals(metadataModule.Guid)) {
                        isFound = true;
                        break;
                    }
                }
            } else {
                isFound = true;
            }

            if (!isFound) {
                // The module row is deleted first, then each of its feeds and each feed's items;
                // its webs and forums are not touched in this loop.
                moduleDao.delete(module);

                // delete feeds
                final List<Feed> feedsInModule;
                // Looks up feeds by the ModuleId column, one query per removed module.
                feedsInModule = feedDao.queryForEq("ModuleId", module.getModuleId());
                for (final Feed feed : feedsInModule) {
                    feedDao.delete(feed);

                    // delete feeditems
                    final List<FeedItem> itemsInFeed;
                    itemsInFeed = feedItemDao.queryForEq("FeedId", feed.getFeedId());
                    for (final FeedItem feedItem : itemsInFeed) {
                        feedItemDao.delete(feedItem);
                    }
                }
            }
        }

        /**** FEED ****/
        final List<Feed> feeds;
        // Snapshot before creates, as for modules, so feeds created in this pass are not
        // considered for removal.
        feeds = feedDao.queryForAll();

        final List<Module> feedModules;
        // Re-read after the module pass so modules created there are in the list given to
        // getModuleId for new feeds.
        feedModules = moduleDao.queryForAll();
        Feed feed;
        for (final MetadataModuleFeed metadataModuleFeed : this.manager.context.metadata.MetadataModuleFeeds) {
            isFound = false;
            for (final Feed feedUnused : feeds) {
                feed = feedUnused;
                // Updating leaves the stored ModuleId and Guid as they are; only the fields set
                // below come from metadata.
                if (feed.getGuid().equals(metadataModuleFeed.Guid)) {
                    isFound = true;
                    feed.setLink(metadataModuleFeed.FeedUrl);
                    feed.setEncoding(metadataModuleFeed.Encoding);
                    // Every sync stores a new random CacheGuid on an existing feed, so FileCache
                    // rows keyed to the old value are no longer referenced by that feed.
                    feed.setCacheGuid(UUID.randomUUID().toString());
                    feed.setIsAutoMobilize(metadataModuleFeed.IsAutoMobilize);
                    feed.setIsAllowDelete(metadataModuleFeed.IsAllowDelete);
                    feed.setIsOpenLinkExtBrowser(metadataModuleFeed.IsOpenLinkExtBrowser);
                    feed.setArticleNumberLimit(metadataModuleFeed.ArticleNumberLimit);
                    feed.setIsShowPublisher(metadataModuleFeed.IsShowPublisher);
                    feed.setIsTextRTL(metadataModuleFeed.IsTextRTL);
                    feedDao.update(feed);
                    break;
                }
            }

            if (!isFound) {
                feed = new Feed();
                feed.setLink(metadataModuleFeed.FeedUrl);
                feed.setEncoding(metadataModuleFeed.Encoding);
                // The stored module id comes from manager.getModuleId, given the refreshed module
                // list and the metadata's ModuleId.
                feed.setModuleId(this.manager.getModuleId(feedModules, metadataModuleFeed.ModuleId));
                feed.setCacheGuid(UUID.randomUUID().toString());
                feed.setGuid(metadataModuleFeed.Guid);
                feed.setIsAutoMobilize(metadataModuleFeed.IsAutoMobilize);
                feed.setIsAllowDelete(metadataModuleFeed.IsAllowDelete);
                feed.setIsOpenLinkExtBrowser(metadataModuleFeed.IsOpenLinkExtBrowser);
                feed.setArticleNumberLimit(metadataModuleFeed.ArticleNumberLimit);
                feed.setIsShowPublisher(metadataModuleFeed.IsShowPublisher);
                feed.setIsTextRTL(metadataModuleFeed.IsTextRTL);

                feedDao.create(feed);
            }
        }

        // remove deleted feeds
        for (final Feed feedUnused : feeds) {
            feed = feedUnused;
            isFound = false;
            // Same rule as for modules: user-created feeds are always kept, others only while
            // metadata lists their Guid.
            if (!feed.getIsCreatedByUser()) {
                for (final MetadataModuleFeed metadataModuleFeed : this.manager.context.metadata.MetadataModuleFeeds) {
                    if (feed.getGuid().equals(metadataModuleFeed.Guid)) {
                        isFound = true;
                        break;
                    }
                }
            } else {
                isFound = true;
            }

            if (!isFound) {
                feedDao.delete(feed);

                // delete feeditems
                final List<FeedItem> itemsInFeed;
                itemsInFeed = feedItemDao.queryForEq("FeedId", feed.getFeedId());
                for (final FeedItem feedItem : itemsInFeed) {
                    feedItemDao.delete(feedItem);
                }

                // Called once for each removed feed, after its items are deleted.
                this.manager.onFeedRemoved();
            }
        }

        /**** WEB ****/
        final List<Web> webs;
        webs = webDao.queryForAll();

        final List<Module> webModules;
        // Refreshed for the same reason as feedModules, so new webs can reference modules created
        // in this run.
        webModules = moduleDao.queryForAll();
        Web web;
        for (final MetadataModuleWeb metadataModuleWeb : this.manager.context.metadata.MetadataModuleWebs) {
            isFound = false;

            for (final Web webUnused : webs) {
                web = webUnused;
                if (web.getGuid().equals(metadataModuleWeb.Guid)) {
                    isFound = true;
                    // Only type and data are refreshed; the stored ModuleId and Guid stay.
                    web.setType(metadataModuleWeb.Type);
                    web.setData(metadataModuleWeb.Data);
                    webDao.update(web);
                    break;
                }
            }

            if (!isFound) {
                web = new Web();
                web.setType(metadataModuleWeb.Type);
                web.setData(metadataModuleWeb.Data);
                web.setModuleId(this.manager.getModuleId(webModules, metadataModuleWeb.ModuleId));
                web.setGuid(metadataModuleWeb.Guid);
                webDao.create(web);
            }
        }
        // remove deleted webs
        for (final Web webUnused : webs) {
            web = webUnused;
            isFound = false;
            // User-created webs are kept; others need a metadata web with the same Guid.
            if (!web.getIsCreatedByUser()) {
                for (final MetadataModuleWeb metadataModuleWeb : this.manager.context.metadata.MetadataModuleWebs) {
                    if (web.getGuid().equals(metadataModuleWeb.Guid)) {
                        isFound = true;
                        break;
                    }
                }
            } else {
                isFound = true;
            }

            if (!isFound) {
                // Only the web row is deleted; nothing else is cascaded here.
                webDao.delete(web);
            }
        }

        /**** FORUM ****/
        final List<Forum> forums;
        forums = forumDao.queryForAll();

        final List<Module> forumModules;
        // Refreshed so new forums can reference modules created earlier in this run.
        forumModules = moduleDao.queryForAll();
        Forum forum;
        for (final MetadataModuleForum metadataModuleForum : this.manager.context.metadata.MetadataModuleForums) {
            isFound = false;

            for (final Forum forumUnused : forums) {
                forum = forumUnused;
                // Link and display flags are refreshed; ModuleId and Guid stay as stored.
                if (forum.getGuid().equals(metadataModuleForum.Guid)) {
                    isFound = true;
                    forum.setLink(metadataModuleForum.ForumUrl);
                    forum.setIsOpenLinkExtBrowser(metadataModuleForum.IsOpenLinkExtBrowser);
                    forum.setIsTextRTL(metadataModuleForum.IsTextRTL);
                    forum.setIsViewImageOnTouch(metadataModuleForum.IsViewImageOnTouch);
                    forumDao.update(forum);
                    break;
                }
            }

            if (!isFound) {
                forum = new Forum();
                forum.setLink(metadataModuleForum.ForumUrl);
                forum.setModuleId(this.manager.getModuleId(forumModules, metadataModuleForum.ModuleId));
                forum.setGuid(metadataModuleForum.Guid);
                forum.setIsOpenLinkExtBrowser(metadataModuleForum.IsOpenLinkExtBrowser);
                forum.setIsTextRTL(metadataModuleForum.IsTextRTL);
                forum.setIsViewImageOnTouch(metadataModuleForum.IsViewImageOnTouch);
                forumDao.create(forum);
            }
        }
        // remove deleted forums
        for (final Forum forumUnused : forums) {
            forum = forumUnused;
            isFound = false;
            // User-created forums are kept; others need a metadata forum with the same Guid.
            if (!forum.getIsCreatedByUser()) {
                for (final MetadataModuleForum metadataModuleForum : this.manager.context.metadata.MetadataModuleForums) {
                    if (forum.getGuid().equals(metadataModuleForum.Guid)) {
                        isFound = true;
                        break;
                    }
                }
            } else {
                isFound = true;
            }

            if (!isFound) {
                // Only the forum row is deleted; no other rows are cascaded here.
                forumDao.delete(forum);
            }
        }

        // The Callable produces no value; callers get null once all four passes finish.
        return null;
    }
}
