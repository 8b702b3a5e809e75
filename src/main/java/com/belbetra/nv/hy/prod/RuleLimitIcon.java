/*
 * Chooses an icon resource id for a restriction point from its type and a scene value, and returns
 * 0 when nothing matches; descri and reserv do not affect the result. Each type group lists its
 * own ids per scene. Most groups answer only scenes 0, 1 and 3. The groups covering types 11 to 18
 * give scenes 0 and 3 their own ids and send every other scene to a third id. Types 101 to 104
 * answer only scenes 0 and 1.
 */
package com.belbetra.nv.hy.prod;

import com.belbetra.nv.hy.listener.ItfSets;

/**
 * 限制点图标显示规则
 */
public class RuleLimitIcon implements ItfSets.IGetIconListener {

    /**
     * 获取限制点图标
     * 
     * @return 图标资源id
     */
    @Override
    public int getIcon(int type, int scene, String descri, int reserv) {
        // Stays 0 for an unlisted type, and for any scene a group does not list, for example type
        // 1 with scene 2.
        int res_image = 0;
        if (type == 1) {
            if (scene == 0) {
                res_image = 49630;
            } else if (scene == 1) {
                res_image = 49810;
            } else if (scene == 3) {
                res_image = 49990;
            }
        } else if (type == 2) {
            if (scene == 0) {
                res_image = 49620;
            } else if (scene == 1) {
                res_image = 49800;
            } else if (scene == 3) {
                res_image = 49980;
            }
        } else if (type == 3 || type == 8) {
            if (scene == 0) {
                res_image = 49650;
            } else if (scene == 1) {
                res_image = 49830;
            } else if (scene == 3) {
                res_image = 50010;
            }
        } else if (type == 9 || type == 10) {
            // Types 9 and 10 share their ids with types 4 and 5 below, so these four types show
            // the same icon in each scene.
            if (scene == 0) {
                res_image = 49610;
            } else if (scene == 1) {
                res_image = 49790;
            } else if (scene == 3) {
                res_image = 49970;
            }
        } else if (type == 11 || type == 17) {
            // Here the final else catches scene 1, scene 2 and any negative or larger scene, so a
            // type in these groups never yields 0.
            if (scene == 0) {
                res_image = 49600;
            } else if (scene == 3) {
                res_image = 49960;
            } else {
                res_image = 49780;
            }
        } else if (type == 12) {
            if (scene == 0) {
                res_image = 49590;
            } else if (scene == 3) {
                res_image = 49950;
            } else {
                res_image = 49770;
            }
        } else if (type == 13) {
            if (scene == 0) {
                res_image = 49570;
            } else if (scene == 3) {
                res_image = 49930;
            } else {
                res_image = 49750;
            }
        } else if (type == 14) {
            if (scene == 0) {
                res_image = 49560;
            } else if (scene == 3) {
                res_image = 49920;
            } else {
                res_image = 49740;
            }
        } else if (type == 15) {
            if (scene == 0) {
                res_image = 49580;
            } else if (scene == 3) {
                res_image = 49940;
            } else {
                res_image = 49760;
            }
        } else if (type == 16) {
            if (scene == 0) {
                res_image = 49690;
            } else if (scene == 3) {
                res_image = 50040;
            } else {
                res_image = 49870;
            }
        } else if (type == 18) {
            if (scene == 0) {
                res_image = 49720;
            } else if (scene == 3) {
                res_image = 50060;
            } else {
                res_image = 49900;
            }
        } else if (type == 4 || type == 5) {
            if (scene == 0) {
                res_image = 49610;
            } else if (scene == 1) {
                res_image = 49790;
            } else if (scene == 3) {
                res_image = 49970;
            }
        } else if (type == 6 || type == 7) {
            if (scene == 0) {
                res_image = 49640;
            } else if (scene == 1) {
                res_image = 49820;
            } else if (scene == 3) {
                res_image = 50000;
            }
        } else if (type == 19) {
            if (scene == 0) {
                res_image = 49710;
            } else if (scene == 1) {
                res_image = 49890;
            } else if (scene == 3) {
                res_image = 50050;
            }
        } else if (type == 22) {
            if (scene == 0) {
                res_image = 49660;
            } else if (scene == 1) {
                res_image = 49840;
            } else if (scene == 3) {
                res_image = 50020;
            }
        } else if (type == 101) {
            // Scene 3, which most other groups answer, yields 0 for types 101 to 104.
            if (scene == 1) {
                res_image = 49850;
            } else if (scene == 0) {
                res_image = 49670;
            }
        } else if (type == 103) {
            if (scene == 1) {
                res_image = 50110;
            } else if (scene == 0) {
                res_image = 50100;
            }
        } else if (type == 104) {
            // Type 104 returns the same id for both scenes.
            if (scene == 1) {
                res_image = 50090;
            } else if (scene == 0) {
                res_image = 50090;
            }
        } else if (type == 102) {
            if (scene == 1) {
                res_image = 50130;
            } else if (scene == 0) {
                res_image = 50120;
            }
        }
        return res_image;
    }
}
