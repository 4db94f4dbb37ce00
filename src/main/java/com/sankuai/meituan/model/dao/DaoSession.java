package com.sankuai.meituan.model.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The session over one database that holds a DAO for every entity of this package and registers
 * each with its entity class, so entities can be stored and loaded through the session as well.
 * Entities loaded through a DAO keep this session (setDaoSession) to resolve their relations.
 */
public class DaoSession extends AbstractDaoSession {

    private final BalanceDao balanceDao;
    private final BaseBlobDao baseBlobDao;
    private final BrandDao brandDao;
    private final BusinessContentDao businessContentDao;
    private final BusinessDao businessDao;
    private final CategoriesDao categoriesDao;
    private final CityGroupDao cityGroupDao;
    private final DailyNewDealDao dailyNewDealDao;
    private final DailyNewDealOneDayDao dailyNewDealOneDayDao;
    private final DailyRecommendDao dailyRecommendDao;
    private final DealAlbumRequestDao dealAlbumRequestDao;
    private final DealCommentStateDao dealCommentStateDao;
    private final DealFiltersDao dealFiltersDao;
    private final DealPoiRelationDao dealPoiRelationDao;
    private final DealRequestDao dealRequestDao;
    private final FilterCountDao filterCountDao;
    private final ForeignCityDao foreignCityDao;
    private final KtvBookingOrderDao ktvBookingOrderDao;
    private final LotteryRequestIdsDao lotteryRequestIdsDao;
    private final MessageDao messageDao;
    private final OrderRequestIdsDao orderRequestIdsDao;
    private final PoiRequestDao poiRequestDao;
    private final SplashImageDao splashImageDao;
    private final TopicsDao topicsDao;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DaoSession(SQLiteDatabase db, IdentityScopeType type) {
        super(db);
        DaoConfig balanceDaoConfig = new DaoConfig(db, (Class) BalanceDao.class);
        balanceDaoConfig.initIdentityScope(type);
        balanceDao = new BalanceDao(balanceDaoConfig, this);
        registerDao(Balance.class, balanceDao);
        DaoConfig baseBlobDaoConfig = new DaoConfig(db, (Class) BaseBlobDao.class);
        baseBlobDaoConfig.initIdentityScope(type);
        baseBlobDao = new BaseBlobDao(baseBlobDaoConfig, this);
        registerDao(BaseBlob.class, baseBlobDao);
        DaoConfig brandDaoConfig = new DaoConfig(db, (Class) BrandDao.class);
        brandDaoConfig.initIdentityScope(type);
        brandDao = new BrandDao(brandDaoConfig, this);
        registerDao(Brand.class, brandDao);
        DaoConfig businessContentDaoConfig = new DaoConfig(db, (Class) BusinessContentDao.class);
        businessContentDaoConfig.initIdentityScope(type);
        businessContentDao = new BusinessContentDao(businessContentDaoConfig, this);
        registerDao(BusinessContent.class, businessContentDao);
        DaoConfig businessDaoConfig = new DaoConfig(db, (Class) BusinessDao.class);
        businessDaoConfig.initIdentityScope(type);
        businessDao = new BusinessDao(businessDaoConfig, this);
        registerDao(Business.class, businessDao);
        DaoConfig categoriesDaoConfig = new DaoConfig(db, (Class) CategoriesDao.class);
        categoriesDaoConfig.initIdentityScope(type);
        categoriesDao = new CategoriesDao(categoriesDaoConfig, this);
        registerDao(Categories.class, categoriesDao);
        DaoConfig cityGroupDaoConfig = new DaoConfig(db, (Class) CityGroupDao.class);
        cityGroupDaoConfig.initIdentityScope(type);
        cityGroupDao = new CityGroupDao(cityGroupDaoConfig, this);
        registerDao(CityGroup.class, cityGroupDao);
        DaoConfig dailyNewDealDaoConfig = new DaoConfig(db, (Class) DailyNewDealDao.class);
        dailyNewDealDaoConfig.initIdentityScope(type);
        dailyNewDealDao = new DailyNewDealDao(dailyNewDealDaoConfig, this);
        registerDao(DailyNewDeal.class, dailyNewDealDao);
        DaoConfig dailyNewDealOneDayDaoConfig = new DaoConfig(db, (Class) DailyNewDealOneDayDao.class);
        dailyNewDealOneDayDaoConfig.initIdentityScope(type);
        dailyNewDealOneDayDao = new DailyNewDealOneDayDao(dailyNewDealOneDayDaoConfig, this);
        registerDao(DailyNewDealOneDay.class, dailyNewDealOneDayDao);
        DaoConfig dailyRecommendDaoConfig = new DaoConfig(db, (Class) DailyRecommendDao.class);
        dailyRecommendDaoConfig.initIdentityScope(type);
        dailyRecommendDao = new DailyRecommendDao(dailyRecommendDaoConfig, this);
        registerDao(DailyRecommend.class, dailyRecommendDao);
        DaoConfig dealAlbumRequestDaoConfig = new DaoConfig(db, (Class) DealAlbumRequestDao.class);
        dealAlbumRequestDaoConfig.initIdentityScope(type);
        dealAlbumRequestDao = new DealAlbumRequestDao(dealAlbumRequestDaoConfig, this);
        registerDao(DealAlbumRequest.class, dealAlbumRequestDao);
        DaoConfig dealCommentStateDaoConfig = new DaoConfig(db, (Class) DealCommentStateDao.class);
        dealCommentStateDaoConfig.initIdentityScope(type);
        dealCommentStateDao = new DealCommentStateDao(dealCommentStateDaoConfig, this);
        registerDao(DealCommentState.class, dealCommentStateDao);
        DaoConfig dealFiltersDaoConfig = new DaoConfig(db, (Class) DealFiltersDao.class);
        dealFiltersDaoConfig.initIdentityScope(type);
        dealFiltersDao = new DealFiltersDao(dealFiltersDaoConfig, this);
        registerDao(DealFilters.class, dealFiltersDao);
        DaoConfig dealPoiRelationDaoConfig = new DaoConfig(db, (Class) DealPoiRelationDao.class);
        dealPoiRelationDaoConfig.initIdentityScope(type);
        dealPoiRelationDao = new DealPoiRelationDao(dealPoiRelationDaoConfig, this);
        registerDao(DealPoiRelation.class, dealPoiRelationDao);
        DaoConfig dealRequestDaoConfig = new DaoConfig(db, (Class) DealRequestDao.class);
        dealRequestDaoConfig.initIdentityScope(type);
        dealRequestDao = new DealRequestDao(dealRequestDaoConfig, this);
        registerDao(DealRequest.class, dealRequestDao);
        DaoConfig filterCountDaoConfig = new DaoConfig(db, (Class) FilterCountDao.class);
        filterCountDaoConfig.initIdentityScope(type);
        filterCountDao = new FilterCountDao(filterCountDaoConfig, this);
        registerDao(FilterCount.class, filterCountDao);
        DaoConfig foreignCityDaoConfig = new DaoConfig(db, (Class) ForeignCityDao.class);
        foreignCityDaoConfig.initIdentityScope(type);
        foreignCityDao = new ForeignCityDao(foreignCityDaoConfig, this);
        registerDao(ForeignCity.class, foreignCityDao);
        DaoConfig ktvBookingOrderDaoConfig = new DaoConfig(db, (Class) KtvBookingOrderDao.class);
        ktvBookingOrderDaoConfig.initIdentityScope(type);
        ktvBookingOrderDao = new KtvBookingOrderDao(ktvBookingOrderDaoConfig, this);
        registerDao(KtvBookingOrder.class, ktvBookingOrderDao);
        DaoConfig lotteryRequestIdsDaoConfig = new DaoConfig(db, (Class) LotteryRequestIdsDao.class);
        lotteryRequestIdsDaoConfig.initIdentityScope(type);
        lotteryRequestIdsDao = new LotteryRequestIdsDao(lotteryRequestIdsDaoConfig, this);
        registerDao(LotteryRequestIds.class, lotteryRequestIdsDao);
        DaoConfig messageDaoConfig = new DaoConfig(db, (Class) MessageDao.class);
        messageDaoConfig.initIdentityScope(type);
        messageDao = new MessageDao(messageDaoConfig, this);
        registerDao(Message.class, messageDao);
        DaoConfig orderRequestIdsDaoConfig = new DaoConfig(db, (Class) OrderRequestIdsDao.class);
        orderRequestIdsDaoConfig.initIdentityScope(type);
        orderRequestIdsDao = new OrderRequestIdsDao(orderRequestIdsDaoConfig, this);
        registerDao(OrderRequestIds.class, orderRequestIdsDao);
        DaoConfig poiRequestDaoConfig = new DaoConfig(db, (Class) PoiRequestDao.class);
        poiRequestDaoConfig.initIdentityScope(type);
        poiRequestDao = new PoiRequestDao(poiRequestDaoConfig, this);
        registerDao(PoiRequest.class, poiRequestDao);
        DaoConfig splashImageDaoConfig = new DaoConfig(db, (Class) SplashImageDao.class);
        splashImageDaoConfig.initIdentityScope(type);
        splashImageDao = new SplashImageDao(splashImageDaoConfig, this);
        registerDao(SplashImage.class, splashImageDao);
        DaoConfig topicsDaoConfig = new DaoConfig(db, (Class) TopicsDao.class);
        topicsDaoConfig.initIdentityScope(type);
        topicsDao = new TopicsDao(topicsDaoConfig, this);
        registerDao(Topics.class, topicsDao);
    }

    public CityGroupDao getCityGroupDao() {
        return cityGroupDao;
    }
}
