/*
 * Calls each QualityPresenter request and checks the parsed entities. The view is a dynamic proxy
 * that records, per method name, the last argument of each call. shown takes a recorded value out
 * once waitFor's condition, that the name has been recorded, holds.
 */
package com.lorvirex.module_quality.presenter;

import com.lorvirex.module_quality.data.entity.AirBean;
import com.lorvirex.module_quality.data.entity.PointBean;
import com.lorvirex.module_quality.data.entity.PollutionBean;
import com.lorvirex.module_quality.data.entity.PollutionNumBean;
import com.x.main.ServiceCase;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class QualityPresenterTest extends ServiceCase {
    final Map<String, Object> shown = new HashMap<>();

    @SuppressWarnings("unchecked")
    <T> T shown(final String method) throws Exception {
        waitFor(() -> shown.containsKey(method));
        // Removing the entry means a later call to the same method must record a fresh value
        // before it is seen.
        return (T) shown.remove(method);
    }

    @Test
    public void answersMapOntoTheEntities() throws Exception {
        QualityPresenter presenter = new QualityPresenter();
        presenter.attachView((QualityContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{QualityContract.View.class}, (proxy, method, args) -> shown.put(method.getName(), args[args.length - 1])), null);
        presenter.getAir();
        // Index 20 is the 21st city, the same count of city markers that QualityTest expects.
        AirBean zigong = this.<List<AirBean>>shown("showAir").get(20);
        assertEquals("自贡市 210 重度 21 330", zigong.getCityName() + " " + zigong.getAqi() + " " + zigong.getAirQualityLevel()
                + " " + zigong.getRankSichuanDay() + " " + zigong.getRankAllDay());
        presenter.getWaterPoint("沱江");
        PointBean.ListBean point = this.<PointBean>shown("showWaterPoint").getList().get(1);
        assertEquals("拱城铺渡口 \u52a3\u2164 1", point.getPointName() + " " + point.getLastmonitordata().getMeasuredwater()
                + " " + point.getPollutionsource().size());
        presenter.getPollutionNum();
        PollutionNumBean chengdu = this.<List<PollutionNumBean>>shown("showCityPollutionNum").get(0);
        assertEquals("成都市 2", chengdu.getCityName() + " " + chengdu.getNum());
        presenter.getPullution(null, null, "废气", "省控");
        List<PollutionBean> sources = shown("showPollution");
        // Checks the first source's name and that exactly one source matches these filters.
        assertEquals("绵阳水泥厂 1", sources.get(0).getName() + " " + sources.size());
    }
}
