package com.melratra.api.bean.business.repair;

import com.melratra.api.bean.business.tire.TireDetailRsp;

/**
 * Detail of a repairer offering one service. It carries the same parts as a tyre seller's
 * detail (services, subsidy, first evaluation, totals), so it is that response under this name.
 */
public class RepairDetailRsp extends TireDetailRsp {
}
