/*
 * Resolves POI categories for buildings and venues by combining three sources: a category tree
 * loaded once from the remote delegate, the per-site category sets returned by PoiSearch, and the
 * category list configured in DIConfig. The tree is flattened into dotted-path keys, so "facility"
 * with child "toilet_facility" becomes "facility.toilet_facility"; categoryMap and
 * realCategoryNameMap are filled only after the first lookup that triggers fetchCategoryTree. Site
 * category sets arrive through PoiSearch listeners wrapped in coroutines. They are then filtered
 * against configured exclusions and matched to configured categories to build CategoryInfo lists.
 * Three ten-entry LruCaches are consulted before any search is issued.
 */
package com.bramerel.dropin.core.data.remote.repository

import android.util.LruCache
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.constant.getIconUrls
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.beans.StringsWithLanguage
import com.bramerel.dropin.core.data.remote.api.CategoryRemoteDelegate
import com.bramerel.dropin.core.data.remote.model.CategoryGroup
import com.bramerel.dropin.core.data.remote.model.CategoryTreeResult
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.utils.BBoxUtils
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.dropin.core.utils.getStringWithLocale
import com.bramerel.map.mapxusmap.api.services.PoiSearch
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import com.bramerel.map.mapxusmap.api.services.model.PoiCategorySearchOption
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.context.GlobalContext

/**
 * A null categoryTree acts as the "not loaded" flag for every tree-based lookup. The maps below
 * are derived from the tree and are never cleared, so they hold whatever the first successful load
 * produced.
 */
internal class CategoryRepositoryImpl(
    private val categoryRemoteDelegate: CategoryRemoteDelegate,
    private val diConfig: DIConfig
) : CategoryRepository {

    // 分类树
    private var categoryTree: List<CategoryTreeResult>? = null

    // 分类数据映射
    private val categoryMap = mutableMapOf<String, CategoryTreeResult>()

    // 显示名称->真实名称 分类映射
    private val realCategoryNameMap = mutableMapOf<CategoryTreeResult, String>()

    //建筑分类数据缓存
    internal val buildingCategoryCache = LruCache<String, Set<Pair<String, String>>>(10)

    //楼层分类缓存
    internal val buildingCategoryByFloorsCache =
        LruCache<String, List<Pair<FloorInfo, List<String>>>>(10)

    //venue分类数据缓存
    internal val venueCategoryCache = LruCache<String, Set<Pair<String, String>>>(10)

    /**
     * 检查分类数据是否可用
     *
     */
    private suspend fun checkCategoryData() {
        // Only null triggers a fetch, so a tree that loaded as an empty list still counts as
        // loaded and is never fetched again.
        if (categoryTree == null) {
            fetchCategoryTree()
        }
    }

    /**
     * 获取分类完整结构数据，并作初步映射处理
     *
     */
    private suspend fun fetchCategoryTree() {
        // If getCategories throws, the assignment does not happen and categoryTree stays null, so
        // the next lookup tries the fetch again.
        categoryTree = categoryRemoteDelegate.getCategories().result
        // Each root is mapped without a parent prefix, so root keys are just their own category
        // segment.
        categoryTree!!.forEach { node ->
            recursiveMapping(node)
        }
    }

    /**
     * 过滤所需的分类
     *
     * @param locations  待过滤
     * @param result 过滤结果集
     */
    private suspend fun filterCategories(
        locations: Iterable<Pair<String, String>>,
        result: MutableList<CategoryInfo>,
        config: DIConfig,
        venueId: String? = null,
        buildingId: String? = null
    ) {
        // The output follows the order of the configured categories and holds at most one entry
        // per configured category, no matter how many site pairs match it.
        for (i in config.categoryListConfig) {
            val toFind = i.category
            // Matching is by substring on the pair's first element, so configured "facility"
            // matches "facility.parking".
            val findItem = locations.find { it.first.contains(toFind) }
            if (findItem != null) {
                // getCategoryDisplayName returns (name, id), while CategoryInfo takes the id first
                // and the name second, which is why second comes before first here.
                val displayPair = getCategoryDisplayName(toFind)
                val iconUrls = getIconUrls(toFind, config.materialPath)
                result.add(
                    CategoryInfo(
                        displayPair.second,
                        displayPair.first,
                        toFind,
                        iconUrls.url,
                        iconUrls.defaultUrl,
                        venueId,
                        buildingId
                    )
                )
            }
        }
    }

    /**
     * 过滤配置文件中的category排除项
     *
     * @param allCategories  需要进行过滤的广集合
     * @return Iterable<Pair<String, String>>  过滤后的分类集合
     */
    private fun filterExcludeCategory(
        allCategories: Collection<Pair<String, String>>,
        config: DIConfig
    ): Iterable<Pair<String, String>> = buildList<Pair<String, String>> {
        // Works on a copy, so the caller's collection is left as it is.
        addAll(allCategories)
        // Only config entries whose exclude list has elements take part in removal.
        val categories = config.categoryListConfig.filter { categoryConfig ->
            !categoryConfig.exclude.isNullOrEmpty()
        }
        categories.forEach { categoryConfig ->
            categoryConfig.exclude?.forEach { excludeCategory ->
                find {
                    it.first.contains(excludeCategory, ignoreCase = true)
                }?.let {
                    remove(it)
                }
            }
        }
    }

    /**
     * 根据业务需要将处理过的分类数据包装为需要的展示格式
     *
     */
    private fun findCategoryInfo(id: String, item: CategoryTreeResult): CategoryInfo {
        // The icon is derived from the node's own category segment, while the id argument (the
        // dotted key) is stored as the third CategoryInfo field.
        val iconUrls = getIconUrls(item.category, diConfig.materialPath)
        return CategoryInfo(
            item.id,
            item.getStringWithLocale(),
            id,
            iconUrls.url,
            iconUrls.defaultUrl
        )
    }

    /**
     * 整合分类数据
     *
     * @param source 原数据
     * @param result 对原数据整合后的结果集
     */
    private suspend fun integrateCategories(
        source: Iterable<Pair<String, String>>,
        result: MutableList<CategoryInfo>,
        config: DIConfig
    ) {
        // Builds a two-level list: for each configured category, every source pair containing it
        // produces a parent entry and a child entry. For example, config "restaurants" and source
        // pair ("restaurants.cafe", "id7") yield a parent for "restaurants" followed by a child
        // with id "id7".
        for (i in config.categoryListConfig) {
            val toFind = i.category
            source.forEach { item ->
                item.takeIf {
                    it.first.contains(toFind)
                }?.let {
                    val displayPair = getCategoryDisplayName(toFind)
                    val iconUrls = getIconUrls(toFind, config.materialPath)
                    val parent = CategoryInfo(
                        displayPair.second,
                        displayPair.first,
                        toFind
                    ).apply {
                        this.url = iconUrls.url
                        this.defaultUrl = iconUrls.defaultUrl
                    }
                    // The parent is added only once, as long as CategoryInfo equality treats two
                    // parents for the same category as equal; children are added without any
                    // duplicate check.
                    if (!result.contains(parent)) result.add(parent)
                    // The child's name comes from the full dotted path, so it is empty when that
                    // path is not a key in categoryMap.
                    val subDisplayPair = getCategoryDisplayName(it.first)
                    val iconUrlsSub = getIconUrls(it.first, config.materialPath)
                    result.add(
                        CategoryInfo(
                            it.second,
                            subDisplayPair.first,
                            it.first,
                            parent = parent
                        ).apply {
                            url = iconUrlsSub.url
                            defaultUrl = iconUrlsSub.defaultUrl
                        })
                }
            }
        }
    }

    /**
     * 映射分类数据
     *
     * @param node 需要映射的分类节点
     * @param superNode 当前节点的父节点分类
     */
    private fun recursiveMapping(node: CategoryTreeResult, superNode: String? = null) {
        // Builds the dotted path from the parent's key, so a grandchild gets a key such as
        // "a.b.c". A repeated path overwrites the earlier node in categoryMap.
        val key = superNode?.let { "$it.${node.category}" } ?: node.category
        categoryMap[key] = node
        realCategoryNameMap[node] = key
        node.child.forEach {
            recursiveMapping(it, key)
        }
    }

    override suspend fun findCategoryInBuilding(
        buildingId: String, category: String
    ): CategoryInfo? {
        if (categoryTree == null) {
            fetchCategoryTree()
        }
        val categoryNode = categoryMap[category] ?: return null
        // The lookup is an exact key match; the building id is stamped on the freshly built
        // CategoryInfo.
        return findCategoryInfo(category, categoryNode).apply { this.buildingId = buildingId }
    }

    override suspend fun findCategoryInVenue(venueId: String, category: String): CategoryInfo? {
        if (categoryTree == null) {
            fetchCategoryTree()
        }
        val categoryNode = categoryMap[category] ?: return null
        return findCategoryInfo(category, categoryNode).apply { this.venueId = venueId }
    }

    override suspend fun findParentCategoryInBuilding(
        buildingId: String,
        category: String
    ): CategoryInfo? {
        if (categoryTree == null) {
            fetchCategoryTree()
        }
        var parentNode: CategoryTreeResult? = null
        var mPair: String = ""
        // Scans every key and keeps the last one, in insertion (depth-first) order, that is a
        // substring of category and belongs to a node with children. For "shopping.clothing", the
        // key "shopping" with children qualifies, so the parent is "shopping".
        categoryMap.forEach {
            val key = it.key
            if (category.contains(key) && it.value.child.isNotEmpty()) {
                parentNode = it.value
                mPair = key
            }
        }
        // Returns null when no key qualifies, or when the qualifying key is the category itself.
        if (parentNode == null || mPair == category) return null
        return findCategoryInfo(mPair, parentNode!!).apply { this.buildingId = buildingId }
    }

    override suspend fun findParentCategoryInInVenue(
        venueId: String,
        category: String
    ): CategoryInfo? {
        if (categoryTree == null) {
            fetchCategoryTree()
        }
        var parentNode: CategoryTreeResult? = null
        var mPair: String = ""
        // Uses the same last-match scan as the building variant; only the id that is stamped on
        // the result differs.
        categoryMap.forEach {
            val key = it.key
            if (category.contains(key) && it.value.child.isNotEmpty()) {
                parentNode = it.value
                mPair = key
            }
        }
        if (parentNode == null || mPair == category) return null
        return findCategoryInfo(mPair, parentNode!!).apply { this.venueId = venueId }
    }

    override suspend fun getAllSearchCategoryInBuilding(buildingId: String): List<CategoryInfo> {
        val result = mutableListOf<CategoryInfo>()
        // A failed PoI search is turned into an empty list, so the caller gets an empty result
        // instead of an error.
        val allCategories = getPoiCategoriesInBuilding(buildingId).getOrNull() ?: emptyList()
        val filteredCategories = filterExcludeCategory(allCategories, diConfig)
        integrateCategories(filteredCategories, result, diConfig)
        // Every entry is stamped with the building id, parents included.
        result.forEach { it.buildingId = buildingId }
        return result
    }

    override suspend fun getAllSearchCategoryInVenue(venue: Venue): List<CategoryInfo> {
        val result = mutableListOf<CategoryInfo>()
        val allCategories = getPoiCategoriesInVenue(venue).getOrNull() ?: emptyList()
        val filteredCategories = filterExcludeCategory(allCategories, diConfig)
        integrateCategories(filteredCategories, result, diConfig)
        result.forEach { it.venueId = venue.id }
        return result
    }

    override suspend fun getCategoriesByBound(keyword: String, bbox: Bbox): List<CategoryGroup> {
        val bboxString = BBoxUtils.generateBBoxString(bbox)
        return try {
            // Any Throwable from the delegate call produces an empty list.
            categoryRemoteDelegate.getCategoryGroups(bboxString, keyword).result.categoryGroups
        } catch (e: Throwable) {
            emptyList()
        }
    }

    override suspend fun getCategoryDisplayName(realName: String): Pair<StringsWithLanguage, String> {
        if (categoryTree == null) {
            fetchCategoryTree()
        }
        // An unknown name yields StringsWithLanguage(null) with an empty id instead of null.
        val tree = categoryMap[realName]
        val name = tree?.getStringWithLocale() ?: StringsWithLanguage(null)
        return Pair(name, tree?.id ?: "")
    }

    override suspend fun getCategoryInfo(realName: String): CategoryTreeResult? {
        if (categoryTree == null) {
            fetchCategoryTree()
        }
        return categoryMap[realName]
    }

    override suspend fun getCategoryInfoInBuilding(
        buildingId: String,
        category: Pair<String, String>
    ): CategoryInfo? {
        // Rebuilds the whole integrated list on each call and returns the first entry whose id
        // equals the pair's second element, which can be either a parent or a child.
        val categories = getAllSearchCategoryInBuilding(buildingId)
        val target = categories.find {
            it.id == category.second
        }
        return target
    }

    override suspend fun getCategoryInfoInVenue(
        venue: Venue,
        category: Pair<String, String>
    ): CategoryInfo? {
        val categories = getAllSearchCategoryInVenue(venue)
        val target = categories.find {
            it.id == category.second
        }
        return target
    }

    /**
     * A name without a dot gets its display name directly. Otherwise only the first two segments
     * are used, and each prefix's name is inserted at the front.
     */
    override suspend fun getDisplayNameForPoiScreen(category: String): String {
        if (!category.contains(".")) {
            return getCategoryDisplayName(category).first.getNameWithLocale()
        }
        val temp: MutableList<String> = category.split(".").toMutableList()
        val name = StringBuffer()
        val catBuffer = StringBuffer()
        @Suppress("LoopWithTooManyJumpStatements")
        for (i in temp.take(2)) {
            // An "unspecified" segment stops the walk; if it is the first segment, the buffer
            // stays empty and the result is an empty string.
            if ("unspecified".equals(i)) {
                break
            }
            name.append(i)
            name.append(".")
            catBuffer.insert(0, " · ")
            val prefix = name.toString().dropLast(1)
            catBuffer.insert(
                0,
                getCategoryDisplayName(prefix).first.getNameWithLocale()
            )
        }
        // Drops the trailing " · " separator, which is exactly three characters.
        return catBuffer.toString().dropLast(3)
    }

    override fun getFloorSelectorCategories(): List<String> {
        // The defaults apply only when the config value is null; an empty configured list is
        // returned as it is.
        return diConfig.floorSelectorCategories ?: listOf(
            "facility.toilet_facility",
            "facility.restroom",
            "facility.mothersroom",
            "facility.baby_changing",
            "facility.wheelchair_assist",
            "facility.defibrillator",
            "facility.fire_extinguisher",
            "facility.parking",
        )
    }

    override suspend fun getNeedToShowCategoryInBuilding(buildingId: String): List<CategoryInfo> {
        val result = mutableListOf<CategoryInfo>()
        val allCategories = getPoiCategoriesInBuilding(buildingId).getOrNull() ?: emptyList()
        // Unlike the search lists, this path applies no exclusions and produces only top-level
        // configured entries, with no children.
        filterCategories(allCategories, result, diConfig)
        return result
    }

    override suspend fun getNeedToShowCategoryInVenue(venue: Venue): List<CategoryInfo> {
        val result = mutableListOf<CategoryInfo>()
        val allCategories = getPoiCategoriesInVenue(venue).getOrNull() ?: emptyList()
        filterCategories(allCategories, result, diConfig)
        return result
    }

    @SuppressWarnings("UnevaluatedLambdaParameter")
    override suspend fun getPoiCategoriesInBuilding(buildingId: String): Result<Set<Pair<String, String>>> =
        suspendCoroutine { continuation ->
            val cacheData = buildingCategoryCache[buildingId]
            // A cache hit resumes at once and does not touch PoiSearch.
            if (cacheData != null) {
                continuation.resume(Result.success(cacheData))
                return@suspendCoroutine
            }
            // PoiSearch is taken from the global Koin context. The result reaches the continuation
            // only through the listener installed on that instance.
            val poiSearch = GlobalContext.get().get<PoiSearch>()
            val listener = poiCategoriesInBuildingListener(continuation, buildingId)
            poiSearch.setPoiSearchResultListener(listener)
            poiSearch.searchPoiCategoryInSite(PoiCategorySearchOption().buildingId(buildingId))
        }

    override suspend fun getPoiCategoriesInBuildingByFloor(
        buildingId: String,
        floors: List<FloorInfo>
    ): Result<List<Pair<FloorInfo, List<String>>>> = suspendCancellableCoroutine { continuation ->
        val cacheData = buildingCategoryByFloorsCache[buildingId]
        // Cached per-floor results are keyed by building id alone, so the floors argument is not
        // used on a hit.
        if (cacheData != null) {
            continuation.resume(Result.success(cacheData))
            return@suspendCancellableCoroutine
        }

        // An empty floor list resumes with an empty result, because no search would ever call
        // back.
        if (floors.isEmpty()) {
            continuation.resume(Result.success(emptyList()))
            return@suspendCancellableCoroutine
        }

        val poiSearch = GlobalContext.get().get<PoiSearch>()
        // This map is shared by every per-floor listener, which each receive the full floor list
        // along with it.
        val categoriesByFloors = mutableMapOf<FloorInfo, List<String>>()
        floors.forEach { floor ->
            val mListener = poiCategoriesByFloorListener(
                continuation,
                categoriesByFloors,
                floor,
                floors,
                buildingId
            )
            // One search per floor, each with its listener passed directly rather than installed
            // on the PoiSearch instance.
            poiSearch.searchPoiCategoryInSite(
                PoiCategorySearchOption().floorId(floor.id).buildingId(buildingId), mListener
            )
        }

    }

    @SuppressWarnings("UnevaluatedLambdaParameter")
    override suspend fun getPoiCategoriesInVenue(venue: VenueInfo): Result<Set<Pair<String, String>>> =
        suspendCoroutine { continuation ->
            val cacheData = venueCategoryCache[venue.id]
            if (cacheData != null) {
                continuation.resume(Result.success(cacheData))
                return@suspendCoroutine
            }
            // With no building, no search is issued and no listener would ever answer.
            if (venue.buildings.isEmpty()) {
                continuation.resume(Result.success(emptySet()))
                return@suspendCoroutine
            }
            val poiSearch = GlobalContext.get().get<PoiSearch>()
            // finished and categories are shared by the single listener that serves all
            // per-building searches of this venue.
            val finished = Ref.IntRef()
            val categories = mutableListOf<Pair<String, String>>()
            poiSearch.setPoiSearchResultListener(
                venueInfoPoiListener(
                    categories,
                    finished,
                    venue,
                    continuation
                )
            )
            // One category search is issued per building, keyed by the building's buildingId.
            venue.buildings.forEach { building ->
                poiSearch.searchPoiCategoryInSite(PoiCategorySearchOption().buildingId(building.buildingId))
            }
        }

    /**
     * Finds the dotted path for a node matching both id and localized name. The scan covers every
     * entry and the last match wins; the result is an empty string when nothing matches.
     */
    override suspend fun getRealCategory(displayName: String, id: String): String {
        if (categoryTree == null) {
            fetchCategoryTree()
        }
        var result = ""
        realCategoryNameMap.forEach { (node, name) ->
            if (node.id == id && node.getNameWithLocale() == displayName) {
                result = name
            }
        }
        return result
    }

    override fun getRecommendCategories(): List<String> {
        // The default list is used only when recommendCategories is null.
        return diConfig.recommendCategories ?: listOf(
            "restaurants", "shopping"
        )
    }

    @SuppressWarnings("UnevaluatedLambdaParameter")
    override suspend fun getPoiCategoriesInVenue(venue: Venue): Result<Set<Pair<String, String>>> =
        suspendCoroutine { continuation ->
            val cacheData = venueCategoryCache[venue.id]
            if (cacheData != null) {
                continuation.resume(Result.success(cacheData))
                return@suspendCoroutine
            }
            // With no building, no search is issued and no listener would ever answer.
            if (venue.buildings.isEmpty()) {
                continuation.resume(Result.success(emptySet()))
                return@suspendCoroutine
            }
            val poiSearch = GlobalContext.get().get<PoiSearch>()
            val finished = Ref.IntRef()
            val categories = mutableListOf<Pair<String, String>>()
            poiSearch.setPoiSearchResultListener(
                venuePoiListener(
                    categories,
                    finished,
                    venue,
                    continuation
                )
            )
            // Buildings are identified by info.id here, whereas the VenueInfo overload uses
            // building.buildingId.
            venue.buildings.forEach { info ->
                poiSearch.searchPoiCategoryInSite(PoiCategorySearchOption().buildingId(info.id))
            }
        }

    // The listeners' factories; each only calls the constructor with this repository.
    private fun poiCategoriesInBuildingListener(
        continuation: Continuation<Result<Set<Pair<String, String>>>>,
        buildingId: String
    ) = PoiCategoriesInBuildingListener(continuation, this, buildingId)

    private fun poiCategoriesByFloorListener(
        continuation: CancellableContinuation<Result<List<Pair<FloorInfo, List<String>>>>>,
        categoriesByFloors: MutableMap<FloorInfo, List<String>>,
        floor: FloorInfo,
        floors: List<FloorInfo>,
        buildingId: String
    ) = FloorPoiCategoriesListener(continuation, categoriesByFloors, floor, floors, this, buildingId)

    private fun venueInfoPoiListener(
        categories: MutableList<Pair<String, String>>,
        finished: Ref.IntRef,
        venue: VenueInfo,
        continuation: Continuation<Result<Set<Pair<String, String>>>>
    ) = VenuePoiCategoriesListener(categories, finished, venue, this, continuation)

    private fun venuePoiListener(
        categories: MutableList<Pair<String, String>>,
        finished: Ref.IntRef,
        venue: Venue,
        continuation: Continuation<Result<Set<Pair<String, String>>>>
    ) = VenueDetailPoiCategoriesListener(categories, finished, venue, this, continuation)
}
