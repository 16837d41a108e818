/*
 * Holds the port number for every client and environment pair as compile-time constants. Because
 * they are const val, each value is inlined where it is used, so changing one needs a rebuild of
 * the code that reads it. ClientConstants.WWW_PORT reads one of these values (5191), so changing
 * that entry changes the default production port.
 */
package com.talrolin

//ENVIRONMENTS PORTS across platforms
object CommonConstants {

    //IWEB
    const val IW_PORT_DEV = 5000
    /**
     * Most client groups take a block of ten ports that starts at a multiple of ten, with the
     * suffix naming the environment. This group fills all ten slots from 5000 to 5009.
     */
    const val IW_PORT_GLI = 5001
    const val IW_PORT_GLI1 = 5907
    const val IW_PORT_PRO = 5002
    const val IW_PORT_QA2 = 5003
    const val IW_PORT_QA = 5004
    const val IW_PORT_INT = 5005
    const val IW_PORT_INT1 = 5007
    const val IW_PORT_INT2 = 5906
    const val IW_PORT_QA3 = 5006
    const val IW_PORT_QA4 = 5008
    const val IW_PORT_QA5 = 5908
    const val IW_PORT_GLI4 = 5009
    /**
     * The remaining entries of this group sit at 5901–5908, away from every other client's block.
     */
    const val IW_PORT_DGE2 = 5905
    const val IW_PORT_MTS = 5901
    const val IW_PORT_QAH = 5903
    const val IW_PORT_ICE = 5902
    const val IW_PORT_MGC = 5904


    /**
     * Within a block, environments do not follow one fixed order. For example, QA, PRO and UAT are
     * 5070, 5071 and 5072 in one group further down, so always look a port up by its name.
     */
    const val CIRCA_COLORADO_PORT_DEV = 5010
    const val CIRCA_COLORADO_PORT_GLI = 5011
    const val CIRCA_COLORADO_PORT_PRO = 5012
    const val CIRCA_COLORADO_PORT_UAT = 5013
    const val CIRCA_COLORADO_PORT_QA = 5014
    const val CIRCA_COLORADO_PORT_UAT2 = 5015

    const val DELAWARE_NORTH_WV_PORT_DEV = 5020
    const val DELAWARE_NORTH_WV_PORT_GLI = 5021
    const val DELAWARE_NORTH_WV_PORT_PRO = 5022

    const val DELAWARE_NORTH_AR_PORT_DEV = 5030
    const val DELAWARE_NORTH_AR_PORT_GLI = 5031
    const val DELAWARE_NORTH_AR_PORT_PRO = 5032
    const val DELAWARE_NORTH_AR_PORT_UAT = 5033
    const val DELAWARE_NORTH_AR_PORT_QA = 5034
    const val DELAWARE_NORTH_AR_PORT_QA2 = 5035
    const val DELAWARE_NORTH_AR_PORT_UAT3 = 5036

    const val BOYD_NV_PORT_DEV = 5040
    const val BOYD_NV_PORT_GLI = 5041
    const val BOYD_NV_PORT_PRO = 5042
    const val BOYD_NV_PORT_UAT = 5043
    const val BOYD_NV_PORT_QA2 = 5044
    const val BOYD_NV_PORT_QA3 = 5045
    const val BOYD_NV_PORT_GLI2 = 5046
    const val BOYD_NV_PORT_QA4 = 5047
    const val BOYD_NV_PORT_UAT2 = 5048

    const val RILOT_PORT_DEV = 5050
    const val RILOT_PORT_GLI = 5051
    const val RILOT_PORT_PRO = 5052
    const val RILOT_PORT_UAT = 5053
    const val RILOT_PORT_DEV2 = 5054

    /**
     * This block starts at 5190 and uses only the first two slots.
     */
    const val TREASUREBAY_MS_PORT_UAT = 5190
    const val TREASUREBAY_MS_PORT_PRO = 5191

    const val PEARLRIVER_MS_PORT_QA3 = 5100
    const val PEARLRIVER_MS_PORT_UAT = 5101
    const val PEARLRIVER_MS_PORT_PRO = 5102
    const val PEARLRIVER_MS_PORT_UAT2 = 5103
    const val PEARLRIVER_MS_PORT_GLI5 = 5104

    const val WININ_PR_PORT_UAT = 5180

    const val RESORTWORLD_NV_PORT_UAT = 5170

    const val SUPERBOOK_TN_PORT_UAT = 5160
    const val SUPERBOOK_TN_PORT_PRO = 5161

    const val ONEIDA_WI_PORT_UAT = 5150
    const val ONEIDA_WI_PORT_PRO = 5151

    const val SUPERBOOK_AZ_PORT_UAT = 5140
    const val SUPERBOOK_AZ_PORT_PRO = 5141

    const val SNOQUALMIE_WA_PORT_UAT = 5120
    const val SNOQUALMIE_WA_PORT_PRO = 5121

    const val MEURELO_AZ_PORT_UAT = 5130
    const val MEURELO_AZ_PORT_PRO = 5131

    const val QCASINO_IA_PORT_UAT = 5090
    const val QCASINO_IA_PORT_QA = 5091
    const val QCASINO_IA_PORT_PRO = 5092

    const val MAVERICK_CO_PORT_QA = 5080
    const val MAVERICK_CO_PORT_UAT = 5081
    const val MAVERICK_CO_PORT_PRO = 5082

    const val SUPERBOOK_IA_PORT_UAT = 5200
    const val SUPERBOOK_IA_PORT_PRO = 5201

    const val SUPERBOOK_CO_PORT_QA = 5070
    const val SUPERBOOK_CO_PORT_UAT = 5072
    const val SUPERBOOK_CO_PORT_PRO = 5071
    const val SUPERBOOK_CO_PORT_DGE1 = 5073

    const val CIRCA_IL_PORT_UAT = 5220

    const val SUPERBOOK_NJ_PORT_UAT = 5110
    const val SUPERBOOK_NJ_PORT_PRO = 5111
    const val SUPERBOOK_NJ_PORT_DGEDEV = 5112
    const val SUPERBOOK_NJ_PORT_DGE1 = 5113
    const val SUPERBOOK_NJ_PORT_DGEIN = 5114
    const val SUPERBOOK_NJ_PORT_DGE2 = 5115

    const val COUSHATTA_LA_PORT_UAT = 5230

    const val SUPERBOOK_OH_PORT_UAT = 5250

    const val NORTHERNQUEST_WA_PORT_UAT = 5240

    /**
     * 5300 is the highest port here. When adding a client, pick an unused block of ten so that no
     * two constants share a value.
     */
    const val ANGELOFTHEWINDS_WA_PORT_UAT = 5300
}
